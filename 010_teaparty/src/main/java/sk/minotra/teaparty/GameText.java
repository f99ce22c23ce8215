/*
 * Supplies every text the game shows and the bitmap font used to measure, wrap and draw it.
 * getMessage first picks a table by the shared Text.language value and then a string by id. Some
 * entries change with Constants3x2.touchEnabled, and the method returns "NAN" when the language or
 * the id has no match. The font is built once in the static initializer from an image resource and
 * the CodeTables arrays. The width, height and drawing helpers all delegate to that one shared
 * field. wrapText splits a string into lines with the same font's measure, so its lines are sized
 * for the font that drawString renders with.
 */
package sk.minotra.teaparty;

import java.util.Vector;

import simple.video.Image;
import simple.video.BitmapFont;
import simple.video.Graphics;

/**
 * Every member is static, so all callers share one font and one lookup. final stops the class from
 * being subclassed.
 */
public final class GameText {
	/**
	 * Read by every measuring and drawing method here. It is public and not final, so code
	 * elsewhere could replace it, and every later call to getStringWidth, getLineHeight,
	 * drawString or wrapText would then use the replacement.
	 */
	public static BitmapFont font = null;

			static { 	
			// The field initializer above runs before this static block, so font is always null
			// here and the font is always built when GameText is first initialized. An exception
			// thrown by the Image or BitmapFont constructor surfaces as
			// ExceptionInInitializerError on first use of the class.
			if (font == null) {
				// The glyph image and the three CodeTables arrays are passed together in this
				// order. The resulting font is the one behind every width, height and drawing call
				// in this class.
				font = new BitmapFont(new Image("/font.png"),
						CodeTables.allCharCodes,
						CodeTables.currentLengths,
						CodeTables.variant);
			}
	}

	// Returns the text with the given id in the current language; some texts differ for touch devices.
	public static String getMessage(int id) {
		// Each if compares Text.language with one value, so at most one block can match. Inside a
		// matched block, an id with no case leaves the switch, the later ifs fail, and control
		// reaches the "NAN" return at the end. Text.language is read on every call, so a change
		// takes effect on the next lookup with no reset needed here.
		if(Text.language == 0) {
			// Each language block covers ids 0 through 54, with 40 and 50 sharing the text of 8.
			// Within that range a known language therefore always yields a string; for example,
			// language 0 with id 53 returns "MENU". The id alone is the key across blocks, so a
			// new id has to be added to every block or that language returns "NAN" for it.
			switch (id) {
			case 0 : 
				return "LOADING...";
			case 1 :
				return "Welcome to the birthday party! Start by matching available candies.";
			case 2 :
				// Constants3x2.touchEnabled is read at call time, so the same id can give
				// different text if the flag changes between calls. The key-based wording is
				// chosen when the flag is false.
				if(!Constants3x2.touchEnabled)
					return "Press 5 to place it in this empty place.";
				else
					return "Double tap to place it in this empty place.";
			case 3 :
				if(!Constants3x2.touchEnabled)
					return "Match 3 or more candies of the same kind next to each other. The last candy you place will turn them into a new and improved one!";
				else
					return "Match 3 or more candies of the same kind next to each other. The last candy you place will turn them into a new and improved one!";
			case 4 :
				return "You can see the combination recipe by selecting an already placed candy (object).";
			case 5 :
				return "Achieve 2 higher tier candies (objects) in one move for bonus points. Understanding this allow you to optimize your moves and when to play to get high score!";
			case 6 :
				if(!Constants3x2.touchEnabled)
					return "Undo Button lets you take back one move. It recharges after 10 moves. To use it, press 0 when it's ready.";
				else
					return "Undo Button lets you take back one move. It recharges after 10 moves. To use it, tap on it when it's ready.";
			case 7 :
				if(!Constants3x2.touchEnabled)
					return "The storage place lets you save a candy (object) for later use. To use it, press left functional key.";
				else
					return "The storage place lets you save a candy (object) for later use. To use it, tap on it.";
			// Stacked case labels fall through to one return, so ids 8, 40 and 50 give the
			// identical string. The same grouping repeats in every language block.
			case 8 :
			case 40 :
			case 50 :
				// The embedded \n is always honoured by wrapText, which never joins text across a
				// newline, so "Try again!" starts its own line.
				return "There is no room for more candies!\nTry again!";
			case 9 :
				return "Match 5 objects";
			case 10 :
				return "Acquire step back (undo)";
			case 11 :
				return "Form a highest tier candy";
			case 12 :
				return "Form a master candy";
			case 13 :
				return "Match 6 objects";
			case 14 :
				return "Remove a cup of coffee";
			case 15 :
				return "Form the green spice";
			case 16 :
				return "Form a cup of latté";
			case 17 :
				return "Match 7 objects";
			case 18 :
				return "Combine cups of latté";
			case 19 :
				// This text ends with a space and no final punctuation, while ids 46 to 48 hold
				// lower-case party names ending in "!". They read as the two halves of one
				// sentence rather than as whole messages.
				return "Congratulations! You managed to get all available candies. Prepare for the ";
			case 20 :
				return "";
			case 21 :
				return "It's time for a tea party! Surprise boxes and a scoop are at your disposal. And keep an eye on the coffee cups!";
			case 22 :
				return "Dessert feasts are what we love! But things are getting a little harder - too many spices on the table!";
			case 23 :
				return "It's an ice cream party! But with great overfeed comes the greatest challenge. Are you ready?";
			case 24 :
				return "You managed to form the master candy of this party!";
			case 25 :
				return "Congratulations! You've managed to acquire all the candies and cakes at all the parties!  Want to complete all the achievements? Let the party continue!";
			case 26 :
				return "Congratulations! You are a legendary candy party organizer! Now go and rest chief!";
			case 27 :
				return "The surprise box is a wildcard (joker). Two or more candies (objects) plus a surprise box equals an instant match! If it doesn't make a match it will turn into an espresso.";
			case 28 :
				return "Match 3 cups of espresso to form a cup of latté. Can you match 3 cups of latté?";
			case 29 : 
				return "The scoop can remove any object from a table, including bad spices. Very useful!";
			case 30 : 
				return "Spices will ruin your sweets! Trap all or use a scoop to get rid of them!";
			case 31 : 
				return "There is still a scoop in the storage. You can use it to free one more space on the table!";
			case 32 : 
				return "There is still a reward on the table. You can use it to free one more space!";
			case 33 : 
				return "Aim: Prepare the biggest feast possible by connecting 3 identical candies to create a super candy. Each two of the three candies should be adjacent to other, horizontally or vertically. Create the best possible cake to advance to the next level and make as many cake combinations as you can to beat the high score. Careful planning is the key to success!\n\n";
			case 34 : 
				// The key-based text puts each control on its own \n-separated line. wrapText
				// breaks at each of those newlines and also inside any single control line that is
				// too wide.
				if(!Constants3x2.touchEnabled)
					return "Controls:\n5 - Central Navigation Key - confirm selection in menu; place candy or object in game\n4 - Navigation Key Left - move left in menu; move left in game\n6 - Navigation Key Right - move right in menu; move right in game\n2 - Navigation Key Up - move up in menu; move up in game\n8 - Navigation Key Down - move down in menu; move down in game\n0 - Special Ingame Key - use undo feature (when charged)\nLeft Soft Key - use storage place in game; sound on/off; achievements in menu\nRight Soft Key - pause and resume game; back/quit in menu";
				else
					return "CONTROLS:\n\nTap items to select\nTap or double tap screen for desired action (place the animal or object, use storage space or undo move)\n\n";
			case 35 : 
				// Like id 19, this ends with a trailing space, and ids 36 to 39 are rank titles
				// ending in "!", which matches the form of a prefix and its ending.
				return "Congratulations! You have been promoted to ";
			case 36 : 
				return "Candy Chef Assistant!";
			case 37 : 
				return "Candy Chef Novice!";
			case 38 :
				return "Candy Chef Trainee!";
			case 39 : 
				return "The Candy Chef!";
			case 41 : 
				return "Good job!You have successfully handled the party!";
			case 42 : 
				return "Congratulations! You've managed to acquire all the candies and cakes at all the parties!  Want to complete all the achievements? Let the party continue!";
			case 43 : 
				return "Congratulations! You are a legendary candy party organizer! Now go and rest chief!";
			case 44 : 
				return "Some objects will transform into rewards. Pick them up!";
			case 45 : 
				return "Angry spice needs special treatment. Use the scoop!";
				
			case 46 : 
				return "tea party!";
				
			case 47 : 
				return "dessert party!";
			case 48 : 
				return "ice cream party!";
			case 49 : 
				return "Your score: ";
			case 51 : 
				return "Menu items:\n1. Play or continue game - begin new or continue previously paused game\n2. Instructions - aim of the game, controls, description of the main menu items\n3. About - game developer, name of the game and version\n4. Sound on/off - turn on/off sounds\n5. Quit - exit game";
			case 52 : 
				return "New record: ";
			case 53 : 
				return "MENU";
			case 54 : 
				return "BACK";
				
				
			}
		}
		// Value 1 holds French text. The ids, the grouping of 8, 40 and 50 and the touch-dependent
		// cases match the English block, so only the wording changes.
		if(Text.language == 1) {
			switch (id) {
			case 0 : 
				return "CHARGEMENT...";
			case 1 :
				return "Bienvenu à la fête! Commençons par placer un bonbon.";
			case 2 :
				if(!Constants3x2.touchEnabled)
					return "Appuyez le 5 pour le placer ici.";
				else
					return "Double touche pour le placer ici.";
			case 3 :
				return "Combinez 3 ou plusieurs bonbons du même type pour former un bonbon de niveau supérieur. Le même processus s'applique aux autres objets.";
			case 4 :
				return "Vous pouvez voir les combinaisons de recettes en sélectionnant un bonbon (objet) déja placé.";
			case 5 :
				return "Obtenez 2 bonbons ou objets de niveau supérieur en un mouvement pour obtenir un bonus.";
			case 6 :
				if(!Constants3x2.touchEnabled)
					return "La fonction retour vous permet de supprimer un tour. Elle se recharge après 10 tours. Pour l'utiliser, appuyez sur 0, quand chargé.";
				else
					return "La fonction retour vous permet de supprimer un tour. Elle se recharge après 10 tours. Pour l'utiliser, appuyez dessus, quand chargé.";
			case 7 :
				if(!Constants3x2.touchEnabled)
					return "Le stockage vous permet de garder vos bonbons ou les objets pour une utilisation ultérieure. Pour l'utiliser, appuyez sur la touche de fonction gauche.";
				else
					return "Le stockage vous permet de garder vos bonbons ou les objets pour une utilisation ultérieure. Pour l'utiliser, appuyez dessus.";
			case 8 :
			case 40 :
			case 50 :
				return "Il n'y a plus de place pour les autres bonbons. Essayez à nouveau !";
			case 9 :
				return "Combiner 5 objets";
			case 10 :
				return "Utiliser le retour";
			case 11 :
				return "Former le bonbon du niveau le plus élevé";
			case 12 :
				return "Former un bonbon du maître";
			case 13 :
				return "Combiner 6 objets";
			case 14 :
				return "Enlever une tasse d'expresso";
			case 15 :
				return "Former le piment vert";
			case 16 :
				return "Former une tasse de café au lait";
			case 17 :
				return "Combiner 7 objets";
			case 18 :
				return "Combinez des tasses de café au lait";
			case 19 :
				return "Félicitations! Vous avez réussi à obtenir toutes les sucreries disponibles. Maintenant, vous pouvez passer à la ";
			case 20 :
				return "";
			case 21 :
				return "Bienvenue à la fête du thé ! des boîtes surprises et des pelles sont disponibles. Attention aux tasses de café.";
			case 22 :
				return "Bienvenue à la fête du dessert ! Les choses se corsent car des épices agaçantes errent par ici.";
			case 23 :
				return "Bienvenue à la fête de la crème glacée ! Vous êtes sur le point de faire face à votre plus grand défi. Pouvez-vous le gérer ?";
			case 24 :
				return "Vous avez réussi à former le bonbon du maître !";
			case 25 :
				return "Félicitations! Vous avez réussi à obtenir toutes les sucreries disponibles dans l\'ensemble des fêtes. Exceptionnel ! Mais pouvez-vous débloquer tous les succès ? Lancez-vous !";
			case 26 :
				return "Vous avez réussi! Votre carrière du sucre est au top ! Yeah !";
			case 27 :
				return "La boîte à surprise est un joker. Vous pouvez faire correspondre 2 ou plusieurs bonbons ou des objets avec elle instantanément. Lorsqu\'elle est placée sans une correspondance, elle deviendra un expresso.";
			case 28 :
				return "Combinez 3 tasses d'expresso pour former une tasse de café au lait. Pouvez-vous combiner 3 tasses de café au lait?";
			case 29 : 
				return "La pelle peut enlever quoi que ce soit. Vous pouvez l'utiliser aussi sur les épices agaçantes. Utile!";
			case 30 : 
				return "Les épices veulent ruiner votre fête ! Piégez-les toutes ou utiliser une pelle pour vous en débarrasser!";
			case 31 : 
				return "Vous avez toujours la pelle dans le stockage. L'utilisez pour obtenir plus de place pour vos bonbons ?";
			case 32 : 
				return "Il y a toujours une récompense sur la table! Prenez-la afin de libérer de la place.";
			case 33 : 
				return "Le but : Combinez les bonbons tout en respectant la recette afin de créer votre carrière de sucre. \n\n";
			case 34 : 
				if(!Constants3x2.touchEnabled)
					return "Contrôles:\n5 - Touche de navigation centrale - confirmer la sélection dans le menu, placer des bonbons ou un objet dans le jeu\n4 - Touche de navigation gauche - déplacer vers la gauche dans le menu, déplacere vers la gauche dans le jeu\n6 - Touche de navigation droite - déplacer vers la droite dans le menu, déplacer vers la droite dans le jeu\n2 - Touche de navigation haute - déplacer vers le haut dans le menu, déplacer vers le haut dans le jeu.\n8 - Touche de navigation base - déplacer vers le bas dans le menu, déplacer vers le bas dans le jeu\n0 - Touche spécial - utiliser la fonction retour (si chargé)\nTouche de fonction gauche - Utilisation du stockage dans le jeu, le son on / off, confirmer dans le menu\nTouche de fonctione droite - pause et reprendre jeu, arrière / quitter dans le menu";
				else
					return "Contrôles :\nTouchez les options pour les sélectionner\nTouchez ou double touchez l'écran pour l'action désirée (placer les bonbons ou les objets, utiliser le stockage ou annuler le mouvement) ";
				
			case 35 : 
				return "Félicitation ! Vous avez été promu en tant que ";
			case 36 : 
				return "pâtissier stagiaire !";
			case 37 : 
				return "pâtissier novice !";
			case 38 :
				return "l'assistant du chef !";
			case 39 : 
				return "chef pâtissier !";
				
			case 41 : 
				return "Bien joué ! Vous avez réussi ! ";
			case 42 : 
				return "Félicitations! Vous avez réussi à obtenir toutes les sucreries disponibles dans l\'ensemble des fêtes. Exceptionnel ! Mais pouvez-vous débloquer tous les succès ? Lancez-vous !";
			case 43 : 
				return "Vous avez réussi! Votre carrière du sucre est au top ! Yeah !";
			case 44 : 
				return "Certains objets se transforment en récompenses. Ramassez-les!";
			case 45 : 
				return "Les épices colères ont besoin d'un traitement spécial. Utilisez la pelle!";
				
				
			case 46 : 
				return "fête du thé!";
			case 47 : 
				return "fête du dessert!";
			case 48 : 
				return "fête de la crème glacée!";
			case 49 : 
				return "Voter score: ";
			case 51 : 
				return "Les éléments du menu:\n1. Jouer ou continuer le jeu en pause - commencer un nouveau jeu ou continuer le jeu précédent\n2. Instructions - le but du jeu, les contrôles, la description des éléments du menu\n3. A propos - développeur du jeu, le nom du jeu et la version\n4. Son on / off - activer / désactiver les sons\n5. Quitter - Sortir du jeu";
			case 52 : 
				return "Nouveau record: ";
			case 53 : 
				return "MENU";
			case 54 : 
				return "RETOUR";
				
				
			}
		}
		// The blocks are not in numeric order, and value 3, with Spanish text, comes before value
		// 2. Order does not matter because each block tests equality, so only one can match.
		if(Text.language == 3) {
			switch (id) {
			case 0 : 
				return "CARGANDO...";
			case 1 :
				return "¡Bienvenido a la fiesta! Empezemos colocar la chuchería.";
			case 2 :
				if(!Constants3x2.touchEnabled)
					return "Pulsa 5 para su colocación aquí.";
				else
					return "Ponla aquí haciendo doble clic.";
			case 3 :
				return "Une 3 o más chucherías del mismo tipo una al lado de otra. ¡La última que colocas les convierte en una mejorada!";
			case 4 :
				return "Puedes ver la receta combinatoria después de seleccionar la chuchería ubicada (objeto).";
			case 5 :
				return "Consigue 2 chucherías (objetos) del nivel más alto con un movimiento para obtener puntos extra. ¡Comprensión de esto,  te permite optimizar tus movimientos y así conseguirás la puntuación alta!";
			case 6 :
				if(!Constants3x2.touchEnabled)
					return "La tecla de paso atrás te permite volver al movimiento anterior. Se carga después de 10 movimientos. Para su uso pulsa 0 si está preparado.";
				else
					return "La tecla de paso atrás te permite volver al movimiento anterior. Se carga después de 10 movimientos. Para su uso toca el ícono si está preparado.";
				
			case 7 :
				if(!Constants3x2.touchEnabled)
					return "El lugar de almacenamiento te permite guardar la chuchería (objetivo) para uso posterior. Para su uso pulsa la tecla funcional izquierda.";
				else
					return "El lugar de almacenamiento te permite guardar la chuchería (objetivo) para uso posterior. Para su uso tocalo.";
			case 8 :
			case 40 :
			case 50 :
				return "¡No tienes más espacio para otras chucherías!";
			case 9 :
				return "Une 5 objetos";
			case 10 :
				return "Consigue paso atrás";
			case 11 :
				return "Crea la chuchería del grado más alto";
			case 12 :
				return "Crea la fiesta maestra de chucherías";
			case 13 :
				return "Une 6 objetos";
			case 14 :
				return "Elimina taza de café expreso";
			case 15 :
				return "Crea condimentero verde";
			case 16 :
				return "Crea taza de latté";
			case 17 :
				return "Une 7 objetos";
			case 18 :
				return "Combina tazas de latté";
			case 19 :
				return "¡Enhorabuena! Has logrado todas las chucherías accesibles. ¡Prepárate para ";
			case 20 :
				return "";
			case 21 :
				return "¡Es el momento para la fiesta de té! A tu disposición está la caja sorpresa y también la espátula. También ten cuidado con las tazas de café.";
			case 22 :
				return "¡Las comilonas de postres son lo que amamos! ¡Pero empieza ponerse más difícil - demasiados condimentos en la mesa!";
			case 23 :
				return "¡Es la fiesta de helado! Pero con tanto empalago llega desafío grande. ¿Estás preparado/a?";
			case 24 :
				return "¡Has logrado crear una chucheria maestra de esta fiesta! ";
			case 25 :
				return "¡Enhorabuena! ¡Has logrado crear todas las chucherías y tartas en todas las fiestas! ¿Quieres conseguir todas las tareas? ¡Qué siga la fiesta!";
			case 26 :
				return "¡Enhorabuena! ¡Te has convertido en el organizador legendario! ¡Jefe, ahora vete a descansar!";
			case 27 :
				return "La caja sorpresa es una carta loca (comodín). ¡Dos o más chucherías (objetos) más la caja sorpresa significa la unión inmediata! Si la unión no se produce, se convierte en un café expreso.";
			case 28 :
				return "Une 3 tazas de café expreso y crearás una taza de latté. ¿Eres capaz de unir 3 tazas de latté?";
			case 29 : 
				return "La espátula puede eliminar cualquier objeto de la mesa incluso los condimenteros enemigos. ¡Muy útil!";
			case 30 : 
				return "¡Los condimenteros quieren destruir tus chucherías! ¡Bloquea a todos o usa la espátula para eliminarlos!";
			case 31 : 
				return "Siempre tienes la espátula de reserva. Usala para liberar una plaza en la mesa.";
			case 32 : 
				return "En la mesa se queda la recompensa/premio. Usala para liberar una plaza en la mesa.";
			case 33 : 
				return "Objetivo:\nPrepara una gran comilona uniendo los tríos de chucherías iguales y crea la super tarta. Cada dos chucherías de un trío deben estar horizontalmente o verticalmente una al lado de otra. Crea la mejor tarta para avanzar al siguiente nivel y forma tantas combinaciones de pasteles cuantas sean posibles para superar la mejor puntuación. ¡Planificación cuidadosa es la llave del éxito! \n\n";
			case 34 : 
				if(!Constants3x2.touchEnabled)
					return "Control:\n5 - Tecla central de navegación: confirma la selección en menú; ubica la chuchería o el objeto en el juego\n4 - Tecla de navegación a la izquierda: movimiento en menú a la izquierda; movimiento a la izquerda en el juego\n6 - Tecla de navegación a la derecha: movimiento en menú a la derecha;  movimiento a la derecha en el juego\n2 - Tecla de navegación para arriba: movimiento en menú para arriba; movimiento para arriba en el juego\n8 - Tecla de navegación para abajo: movimiento en menú para abajo; movimiento para abajo en el juego\n0 - Tecla especial de juego: utiliza la función de paso atrás (si está cargada)\nTecla funcional izquierda: el uso de espacio de almacenamiento en el juego; on/off de sonido; tareas del juego\nTecla funcional derecha: pausa; volver / quit en menú";
				else
					return "Control:\nPor el toque selecciona y confirma opciones visualizadas en el menú y en el juego. Clic o doble clic en la pantalla para la actividad deseada (ubicación de chuchería o de objeto, uso de espacio de almacenamiento o función de paso atrás)\n\n";
			case 35 : 
				return "¡Enhorabuena! ¡Has sido ascendido a ";
			case 36 : 
				return "asistente de cocina!";
			case 37 : 
				return "pastelero novato!";
			case 38 :
				return "pastelero de aprendizaje!";
			case 39 : 
				return "chef!";
				
			case 41 : 
				return "!Buen trabajo! ¡Has logrado la fiesta con éxito! ";
			case 42 : 
				return "¡Enhorabuena! ¡Has logrado crear todas las chucherías y tartas en todas las fiestas! ¿Quieres conseguir todas las tareas? ¡Qué siga la fiesta!";
			case 43 : 
				return "¡Enhorabuena! ¡Te has convertido en el organizador legendario! ¡Jefe, ahora vete a descansar!";
			case 44 : 
				return "Algunos objetos se convierten en premios. ¡Cogelos!";
			case 45 : 
				return "Los condimenteros enfadosos exigen manipulación especial. ¡Usa la espátula!";
				
				
			case 46 : 
				return "fiesta de té!";
			case 47 : 
				return "fiesta de postres!";
			case 48 : 
				return "fiesta de helado!";
			case 49 : 
				return "Tu puntuación: ";
			case 51 : 
				return "Descripción de opciones en menú:\n1. Jugar o continuar en el juego - empezar el juego nuevo o reanudar el juego antes detenido\n2. Instrucciones - objetivo de juego, control, descripción de opciones principales del menú\n3. Acerca de - autor del juego, nombre y la versión del juego\n4. On/Off de sonido - encender o apagar el sonido\n5. Fin - salir de la aplicación";
			case 52 : 
				return "Récord nuevo: ";
			case 53 : 
				return "MENÚ";
			case 54 : 
				return "ATRÁS";
				
			}
		}
		
		// Value 2 holds German text and is the only block whose case 25 is answered by another
		// lookup rather than a literal.
		if(Text.language == 2) {
			switch (id) {
			case 0 : 
				return "LADEN...";
			case 1 :
				return "Willkommen bei der Party! Beginne mit der Platzierung einer Süßigkeit.";
			case 2 :
				if(!Constants3x2.touchEnabled)
					return "Drücke 5, um sie hier zu platzieren.";
				else
					return "Tippe zweimal, um sie hier zu platzieren.";
			case 3 :
				return "Führe 3 oder mehrere Süßigkeiten derselben Sorte zusammen. Die, die du zuletzt platzierst, verwandelt sich in eine neue und bessere Süßigkeit!";
			case 4 :
				return "Du kannst die Kombinationsrezepte sehen, wenn du eine schon platzierte Süßigkeit (ein Objekt) antippst.";
			case 5 :
				return "Versuche, 2 Süßigkeiten (Objekte) höherer Stufe in einem Zug erreichen, um Bonuspunkte zu bekommen. Das ermöglicht dir, deine Züge zu optimieren und zu entscheiden, wann du spielst, um die höchste Punktzahl zu erreichen!";
			case 6 :
				if(!Constants3x2.touchEnabled)
					return "Die Taste „Rückgängig“ ermöglicht dir, einen Schritt zurückzugehen. Sie wird nach 10 Zügen geladen. Um sie zu benutzen, drücke 0, wenn sie bereit ist.";
				else
					return "Die Taste „Rückgängig“ ermöglicht dir, einen Schritt zurückzugehen. Sie wird nach 10 Zügen geladen. Um sie zu benutzen, tippe sie an, wenn sie bereit ist.";
			case 7 :
				if(!Constants3x2.touchEnabled)
					return "Im Lager kannst du eine Süßigkeit (ein Objekt) für später ablegen. Benutze die linke Funktionstaste, um sie zu benutzen.";
				else
					return "Im Lager kannst du eine Süßigkeit (ein Objekt) für später ablegen. Tippe sie an, um sie zu benutzen.";
			case 8 :
			case 40 :
			case 50 :
				return "Es ist kein Platz für weitere Süßigkeiten!";
			case 9 :
				return "Verbinde 5 Objekte";
			case 10 :
				return "Gehe einen Schritt zurück (rückgängig)";
			case 11 :
				return "Bilde eine Süßigkeit der höchsten Stufe";
			case 12 :
				return "Bilde eine Meistersüßigkeit";
			case 13 :
				return "Verbinde 6 Objekte";
			case 14 :
				return "Entferne eine Tasse Espresso";
			case 15 :
				return "Bilde das grüne Gewürz";
			case 16 :
				return "Bilde eine Tasse Latté";
			case 17 :
				return "Verbinde 7 Objekte";
			case 18 :
				return "Verbinde Latte-Tassen";
			case 19 :
				return "Glückwunsch! Du hast es geschafft und hast alle verfügbaren Süßigkeiten erhalten. Mach dich bereit für ";
			case 20 :
				return "";
			case 21 :
				return "Es ist Zeit für ein Kaffeekränzchen! Überraschungskisten und Schaufel stehen jetzt zur Verfügung. Pass auf die Kaffetassen auf!";
			case 22 :
				return "Wir lieben Nachtisch! Es kompliziert sich aber ein bisschen mit so vielen Gewürzen auf dem Tisch!";
			case 23 :
				return "Eine Eis-Party steht an! Das ist die größte Herausforderung. Bist du bereit?";
			case 24 :
				return "Du hast es geschafft die Meistersüßigkeit dieser Party zu bilden!";
			case 25 :
				// Calls getMessage again with id 42. Text.language is still 2 during that call
				// unless another thread changes it, so it returns the German text for 42. Since
				// case 42 returns a literal, the recursion stops after one step.
				return getMessage(42);
			case 26 :
				return "Glückwunsch! Du bist der beste Süßigkeiten-Organisator! Jetzt leg die Füße hoch!";
			case 27 :
				return "Die Überraschungskiste ist ein Joker. Zwei oder mehrere Süßigkeiten (Objekte) werden mit einer Überraschungskiste sofort zu einer Reihe. Entsteht keine Reihe, wird daraus ein Espresso.";
			case 28 :
				return "Verbinde 3 Tassen Espresso und bilde eine Tasse Latte. Schaffst du es, 3 Latté zu verbinden?";
			case 29 : 
				return "Die Schaufel kann alles entfernen. Du kannst sie auch für schlechte Gewürze benutzen. Sehr nützlich!";
			case 30 : 
				return "Gewürze können die Süßigkeiten ruinieren! Blocke alle, oder benutze die Schaufel, um sie zu entfernen!";
			case 31 : 
				return "Du hast immer noch eine Schaufel im Lager. Benutze sie, um mehr Platz am Tisch zu bekommen.";
			case 32 : 
				return "Es liegt immer noch eine Belohnung am Tisch! Nimm sie, um Platz zu schaffen.";
			case 33 : 
				return "Ziel:Bereite das größte Festmahl zu, indem du 3 identische Süßigkeiten zu einer Super-Süßigkeit zusammenführst. Zwei der drei Süßigkeiten sollten immer horizontal oder vertikal nebeneinander liegen. Baue die beste Torte, um das nächste Level zu erreichen und kreiere so viele Tortenkombinationen wie möglich, um den High-Score zu knacken. Vorsichtige Planung ist der Schlüssel zum Erfolg!\n\n";
			case 34 : 
				if(!Constants3x2.touchEnabled)
					return "Steuerung:\n5 - Mittlere Navigationstaste - Auswahl im Menü bestätigen; Süßigkeit oder Objekt im Spiel platzieren\n4 - Linke Navigationstaste - nach links im Menü; nach links im Spiel\n6 - Rechte Navigationstaste - nach rechts im Menü; nach rechts im Spiel\n2 - Obere Navigationstaste - hoch im Menü; hoch im Spiel\n8 - Untere Navigationstaste - runter im Menü; runter im Spiel\n0 - Spezielle Ingame-Taste - rückgängig machen (wenn möglich)\nLinke Funktionstaste - das Lager im Spiel verwenden; Ton an/aus; Aufgaben im Menü\nRechte Funktionstaste - Pause im Spiel; zurück/Ende im Menü";
				else
					return "Steuerung:\nTippe das Objekt an, um es auszuwählen. Tippe ein- oder zweimal auf den Bildschirm, um die gewünschte Aktion auszuführen (Platzierung der Süßigkeiten oder des Objekts, Nutzung des Lagers oder Rückgängigmachen des Zuges)\n\n";
			case 35 : 
				return "Glückwunsch! Du bist jetzt ";
			case 36 : 
				return "Chefbäckerassistent!";
			case 37 : 
				return "Chefbäckerneuling!";
			case 38 :
				return "Chefbäckerlehrjunge!";
			case 39 : 
				return "der Chefbäcker!";
				
			case 41 : 
				return "Gute Arbeit! Du hast diese Party erfolgreich gemeistert!";
			case 42 : 
				return "Glückwunsch! Du hast es geschafft und hast alle Süßigkeiten und Torten bei allen Partys erhalten! Möchtest du alle Aufgaben erfüllen? Dann geht die Party weiter!";
			case 43 : 
				return "Glückwunsch! Du bist der beste Süßigkeiten-Organisator! Jetzt leg die Füße hoch!";
			case 44 : 
				return "Manche Objekte verwandeln sich in Belohnungen. Sammle sie auf!";
			case 45 : 
				return "Schlechte Gewürze erfordern spezielle Handhabung. Benutze eine Schaufel!";
				
				
			case 46 : 
				return "das Kaffeekränzchen!";
			case 47 : 
				return "den Nachtisch!";
			case 48 : 
				return "die Eis-Party!";
			case 49 : 
				return "Dein Ergebnis: ";
			case 51 : 
				return "Menüelemente:\n1. Spielen oder Spiel fortsetzen - ein neues Spiel starten oder ein pausiertes Spiel fortsetzen\n2. Anleitung - Ziel des Spiels, Steuerung, Beschreibung der Elemente im Hauptmenü\n3. Über spiel - Spielentwickler, Spieltitel und Spielversion\n4. Ton an/aus - Ton an-/ausschalten\n5. Ende - Spiel beenden";
			case 52 : 
				return "Neuer Rekord: ";
			case 53 : 
				return "MENÜ";
			case 54 : 
				return "ZURÜCK";
			
			}
		}
		
		// Value 4 holds mainly Portuguese text, with the same id layout as the other blocks.
		if(Text.language == 4) {
			switch (id) {
			case 0 : 
				return "A CARREGAR...";
			case 1 :
				return "Bem-vindo à festa! Vamos começar com a colocação dos doces.";
			case 2 :
				if(!Constants3x2.touchEnabled)
					return "Pressione 5 para deitá-lo aqui.";
				else
					return "Ponha o doce aqui tocando duas vezes.";
			case 3 :
				return "Alinhe 3 ou mais doces do mesmo tipo um ao lado do outro. O último doce que você coloca vai torná-los melhorados!";
			case 4 :
				return "Você pode ver a receita de combinação depois de selecionar o doce (objeto) já colocado.";
			case 5 :
				return "Ganhe 2 doces (objetos) de um grau mais elevado de um só movimento para ganhar pontos extras. O entendimento dessa ação permite otimizar seus movimentos e ganhar a pontuação máxima!";
			case 6 :
				if(!Constants3x2.touchEnabled)
					return "O botão 'desfazer' permite-lhe desfazer o último movimento. Recarrega-se após 10 movimentos. Para usá-lo prima 0, se estiver pronto.";
				else
					return "O botão 'desfazer' permite-lhe desfazer o último movimento. Recarrega-se após 10 movimentos. Para usá-lo toque no ícone quando estiver pronto.";
			case 7 :
				if(!Constants3x2.touchEnabled)
					return "O espaço de armazenamento permite-lhe salvar o doce (objeto) para o uso mais tarde. Para usá-lo prima a tecla de função esquerda.";
				else
					return "O espaço de armazenamento permite-lhe salvar o doce (objeto) para o uso mais tarde. Para usá-lo, toque nele.";
			case 8 :
			case 40 :
			case 50 :
				return "Não há espaço suficiente para a confecção de mestre.";
			case 9 :
				return "Combine 5 objetos";
			case 10 :
				return "Acquire step back (undo)";
			case 11 :
				return "Form a highest tier candy";
			case 12 :
				return "Form a master candy";
			case 13 :
				return "Match 6 objects";
			case 14 :
				return "Remove a cup of coffee";
			case 15 :
				return "Form the green spice";
			case 16 :
				return "Form a cup of latté";
			case 17 :
				return "Match 7 objects";
			case 18 :
				return "Combine cups of latté";
			case 19 :
				return "Parabéns! Você conseguiu ganhar todos os doces disponíveis. Prepare-se para a ";
			case 20 :
				return "";
			case 21 :
				return "É hora para uma festa de chá! Você tem as caixas com a surpresa e a pá. Também cuidado com as xícaras de café.";
			case 22 :
				return "As festas com sobremesas são o que nós amamos! Mas tudo começa a ser um pouco mais difícil - há muita pimenta na mesa! ";
			case 23 :
				return "É a festa de sorvete! Mas com o excesso de sorvete vem o grande desafio. Está preparado/a?";
			case 24 :
				return "Você conseguiu criar um doce genial nesta festa!";
			case 25 :
				return "Parabéns! Você conseguiu criar todos os doces e bolos em todas as festas! Deseja concluir todas as tarefas? Deixe a festa continuar!";
			case 26 :
				return "Parabéns! Tornou-se um organizador lendário! Agora vá relaxar, chefe!";
			case 27 :
				return "A caixa com surpresa é a curinga (joker). Dois ou mais doces (objetos) mais a caixa com surpresa significam uma combinação instantânea! Se a combinação não acontece, ela vai tornar-se um espresso.";
			case 28 :
				return "Combine 3 xícaras de café expresso e crie uma xícara de café com leite. Será que consegue combinar 3 xícaras de café com leite?";
			case 29 : 
				return "A pá pode remover qualquer objeto da mesa, incluindo os condimentos inimigos. Muito útil!";
			case 30 : 
				return "Os condimentos querem destruir seus doces! Bloqueie-los todos ou use a pá para se livrar deles!";
			case 31 : 
				return "Você ainda tem uma pá de reserva. Use-a para liberar um lugar na mesa.";
			case 32 : 
				return "Há uma recompensa em cima da mesa. Use-a para liberar um lugar na mesa.";
			case 33 : 
				return "Objetivo: \n Prepare a maior festa possível! Combina os trios de mesmos doces e crie uma torta legal. Quaisquer dois dos três doces deveriam estar adjacentes um ao outro horizontalmente ou verticalmente. Crie a melhor torta possível para avançar ao próximo nível e faça tantas combinações de bolos quanto possível para superar a melhor pontuação. O planejamento cuidadoso é a chave para o sucesso!\n\n";
			case 34 : 
				if(!Constants3x2.touchEnabled)
					return "Controle:\n5 - Tecla de navegação central: confirma a seleção no menu, coloque o doce ou objeto no jogo\n4 - Tecla de navegação esquerda: movimento para a esquerda no menu, mover para a esquerda no jogo\n6 - Tecla de navegação direita: movimento para à direita no menu, mover para a direita no jogo\n2 - Tecla de navegação para cima: movimento para cima no menu, mover para cima no jogo\n8 - Tecla de navegação para baixo: movimento para baixo no menu, mover para baixo no jogo\n0 - Tecla especial no jogo: use a função DESFAZER (se é carregada)\nTecla de função esquerda: utilização do compartimento de armazenagem no jogo; lig./deslig. som; tarefas no jogo\nTecla de função direita: pausa, voltar/sair no menu";
				else
					return "Controle:\nToque para selecionar e confirmar os itens no menu e no jogo. Toque ou toque duas vezes na tela para a atividade pretendida (colocação do doce ou do objeto, uso do espaço de armazenamento ou função de desfazer)\n\n";
			case 35 : 
				return "Congratulations! You have been promoted to ";
			case 36 : 
				return "Candy Chef Assistant!";
			case 37 : 
				return "Candy Chef Novice!";
			case 38 :
				return "Candy Chef Trainee!";
			case 39 : 
				return "The Candy Chef!";
			case 41 : 
				return "Bom trabalho! Você concluiu essa festa com sucesso!";
			case 42 : 
				return "Parabéns! Você conseguiu criar todos os doces e bolos em todas as festas! Deseja concluir todas as tarefas? Deixe a festa continuar!";
			case 43 : 
				return "Parabéns! Tornou-se um organizador lendário! Agora vá relaxar, chefe!";
			case 44 : 
				return "Alguns objetos vão tornar-se uma remuneração. Leve-os!";
			case 45 : 
				return "A pimenta irritada requer um tratamento especial. Use a pá!";
				
				
			case 46 : 
				return "festa de chá!";
			case 47 : 
				return "festa de sobremesas!";
			case 48 : 
				return "festa de sorvetes!";
			case 49 : 
				return "Sua pontuação: ";
			case 51 : 
				return "Descrição dos itens no menu:\n1. Jogar ou continuar a jogar - começar de novo ou continuar a jogar um jogo pausado\n2. Instruções - objetivo do jogo, controle, descrição dos itens principais do menu\n3. Sobre - autor do jogo, o nome e a versão do jogo\n4. Lig./Deslig. som - ligar ou desligar som\n5. Fim - terminar aplicação"; 
			case 52 : 
				return "Novo recorde: ";
			case 53 : 
				return "MENU";
			case 54 : 
				return "VOLTAR";
				
			}
		}
		
		// Reached for any language value other than 0 to 4, and for any id outside 0 to 54 such as
		// -1 or 55. Callers get the literal "NAN", never null, so its output can be measured and
		// drawn without a null check.
		return "NAN";
		
	}
	/**
	 * Delegates to the shared font and takes a whole String, so callers need no char array or
	 * offsets. It throws only if the font field has been set to null elsewhere.
	 */
	public final static int getStringWidth(String s) {
		return font.getTextWidth(s);
	}
	
	/**
	 * Measures a slice of a char array so wrapText can test each candidate line without building a
	 * String. wrapText is its only caller here and passes offsets and non-negative lengths that
	 * stay within the array.
	 */
	private static int getCharsWidth(char[] charArray, int offset, int length)
	{
		return font.getCharsWidth(charArray, offset, length);
	}
	
	/**
	 * Reports the shared font's line height, which does not depend on any string.
	 */
	public final static int getLineHeight() {
		return font.getHeight();
	}

	/**
	 * Delegates to drawTextAtPos on the shared font. The Strings returned by wrapText can be
	 * passed here one at a time.
	 */
	public static void drawString(Graphics g, int x, int y, String word)
	{
		font.drawTextAtPos(g, x, y, word);
	}
	
	
	// Splits text into lines narrower than the given width, breaking at spaces and newlines.
	public final static Vector wrapText(String text, int max_width_pixels) {
		// Null text throws NullPointerException here, before any output exists. Working on the
		// char array lets every measurement below use offsets instead of substrings.
		char[] chars = text.toCharArray();
		// Every element added is a String line. The Vector is raw, so callers must cast each
		// element back to String.
		Vector output = new Vector();
		// mark is the index where the open line starts. lastSpace is the last break position that
		// was known to fit, and it equals mark until a separator on the open line has fitted.
		int mark = 0;
		int lastSpace = 0;
		// Only spaces and newlines trigger any work, and every other character just extends the
		// open line. Text with no separators therefore reaches the tail step in one piece.
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ' ' || chars[i] == '\n') {
				// The slice measured runs from mark up to, but not including, the separator. The
				// test is strict, so with a limit of 40 a slice measuring exactly 40 takes the
				// overflow branch.
				if (getCharsWidth(chars, mark, i - mark) < max_width_pixels) {
					if (chars[i] == '\n') {
						// A newline that fits ends the line at once, and the newline goes into
						// neither line. For example, with every character 10 wide and a limit of
						// 45, "ab cd\nx" overflows at the newline, adds "ab", steps back, retests
						// "cd" at 20, adds it here, then leaves "x" as the tail.
						output.addElement(new String(chars, mark, i - mark));
						// Both indexes move past the newline, so the next line starts with no
						// known break point.
						lastSpace = mark = i + 1;
					}
					else lastSpace = i;
				}
				else {
					// Overflow with a known break point: the open line is cut at lastSpace, and
					// the words after it carry over to the next line. While lastSpace still
					// equals mark, the branch below is taken instead.
					if (lastSpace != mark) {
						// Example with every character 10 wide, a limit of 45 and the text "ab cd
						// ef". The space at 2 fits at 20 and sets lastSpace to 2. The space at 5
						// measures "ab cd" as 50, so "ab" is added here, mark becomes 3 and
						// lastSpace 5.
						output.addElement(new String(chars, mark, lastSpace - mark));
						// The next line starts just past the space at lastSpace, so it carries no
						// leading space.
						mark = lastSpace + 1;
						// From here lastSpace points at the separator that overflowed. That
						// position is where the next break would fall if nothing else fits before
						// the next overflow.
						lastSpace = i;
						// Stepping i back one makes the loop's i++ land on the same newline again.
						// The newline is then tested against the shortened line instead of being
						// passed over, and lastSpace restarts at mark, since that line has no
						// break yet.
						if (chars[i] == '\n') { i--; lastSpace = mark; } //if stopped @ <newline> --> print it
					}
					else {
						// With no break point yet, the whole open line goes out even when too
						// wide. For "abcdef gh" at a limit of 30, the space at 6 measures 60, so
						// "abcdef" is added alone.
						output.addElement(new String(chars, mark, i - mark));
						// The next line starts just past the separator at i, with no break point.
						// In the "abcdef gh" example, both indexes become 7.
						lastSpace = mark = i + 1;
					}
				}
			}
		}

		// Handles what follows the last separator that ended a line. If the text is empty, or its
		// last character was a newline, mark equals the length and nothing is added. So "ab\n"
		// gives only "ab", and an empty string gives an empty Vector.
		if (mark < chars.length) {
			// A tail with no break point on its line stays whole, even when too wide.
			if (lastSpace == mark || getCharsWidth(chars, mark, chars.length - mark) < max_width_pixels)
			{
				// The || short-circuits, so a tail with no break point is added unmeasured. In
				// "abcdef gh" at 30, the tail "gh" starts at 7 with lastSpace also 7 and is added
				// here.
				output.addElement(new String(chars, mark, chars.length - mark));
			}
			else
			{
				// A tail that is too wide is split once at lastSpace. The space at lastSpace
				// goes into neither of the two lines, and neither part is measured again.
				output.addElement(new String(chars, mark, lastSpace - mark));
				// Continuing "ab cd ef" at 45, the tail starts at 3 with lastSpace 5 and measures
				// 50. The line above adds "cd" and this one adds "ef", for three lines in all:
				// "ab", "cd", "ef".
				output.addElement(new String(chars, lastSpace + 1, chars.length - lastSpace - 1));
			}
		}
		// System.gc only requests a collection and does not change the lines returned. It runs on
		// every call, short texts included.
		System.gc();
		// A new Vector is built on each call, so the caller gets its own list and may change it
		// without affecting later calls.
		return output;
	}
}
