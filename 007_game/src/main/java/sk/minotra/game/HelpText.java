/*
 * Maps a language code and a text id to help, menu and hint strings, and measures, wraps and draws
 * text in one bitmap font. getHelpText picks a block by GameText.language, then a case by id, and
 * falls back to a fixed string when nothing matches. The static font is built once when the class
 * is initialised and is shared by every measuring and drawing method. wrapText measures with that
 * same font, so the lines it returns are sized in the units drawText draws in.
 */
package sk.minotra.game;

import java.util.Vector;

public final class HelpText {
	/**
	 * The single font behind getTextWidth, measureChars, getLineHeight and drawText; it is
	 * assigned only in the static block below.
	 */
	private static simple.video.BitmapFont font = null;

	static {
		if (null == font) {
			// The glyph image and the three GlyphData tables are passed together, so the image and
			// the tables have to describe the same set of glyphs.
			font = new simple.video.BitmapFont(new simple.video.Image("/font_instructions.png"),
					GlyphData.charset, GlyphData.charWidths, GlyphData.charOffsets);
		}
	}

	/**
	 * Returns the text for id in the current GameText.language. Ids 1, 2 and 4 to 8 have
	 * entries; 3 has none.
	 */
	public static String getHelpText(int id) {
		// Each language code from 0 to 4 has its own switch. An id with no case in that switch
		// leaves it without returning; the later language tests then fail, and control reaches the
		// fallback at the end. For example, language 1 with id 3 has no matching case and returns
		// "NAN".
		if (GameText.language == 0) {
			switch (id) {
			case 1:
				// Paragraphs are separated by "\n\n". In wrapText the first newline ends a line,
				// and the second one measures an empty slice, so it adds an empty string that
				// shows as a blank line.
				return "AIM:\n\n" +
						"ORDERS WHIZZ IN AND INGREDIENTS NEED CHOPPING! HELP CHEF MARO TO CHOP ALL HE NEEDS FOR THE BEST PIZZAS!\n\n"
						+ "IN INFINITE ARCADE MODE TRY TO SURVIVE AS LONG AS YOU CAN. DON`T MISS GLOWING BONUS INGREDIENTS TO HELP YOU.\n\n"
						+ "IN CHALLENGE MODE YOU MUST CHOP YOUR WAY AND BEAT THE MANY MINIGAMES. CAN YOU GET THE GOLDEN CUP?\n\n"
						+ "IN MEMORY MODE YOU MUST CHOP ONLY INGREDIENTS NEEDED FOR THE GIVEN RECIPE.\n\n"
						+ "BUT WHATEVER YOU DO, DON`T CHOP THE RANDOM BOMBS!\n\n"
						+ "IT`S CHOPTIME!";
			case 2:
				return "CONTROLS:\n\n" +
						"USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL OR DOWN TO SLICE IN ROWS.\n\n"
						+ "LEFT SOFT KEY OR 5 - SELECT MENU ITEM.\n\n"
						+ "RIGHT SOFT KEY - BACK OR QUIT IN MENU, PAUSE IN GAME.";
			case 4:
				return "MENU";
			case 5:
				return "BACK";
			case 6:
				// endless
				return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL AND DOWN TO CHOP! DON`T LET THE GOOD STUFF FALL! DON`T HIT ANY BOMB!";
			case 7:
				// challenge
				return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL AND DOWN TO CHOP! ACHIEVE THE GOAL OF EACH STAGE. DON`T HIT ANY BOMB!";
			case 8:
				// MEMORY
				return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL AND DOWN TO CHOP! CHOP ONLY INGREDIENTS NEEDED FOR THE RECIPE!";
			}
		}
		if (GameText.language == 1) {
			switch (id) {
			case 1:
				return "BUT:\n\n"
						+
						"LES COMMANDES AFFLUENT ET IL FAUT COUPER LES INGRÉDIENTS! AIDE CHEF MARIO Á TRANCHER LES INGRÉDIENTS LES MEILLEURES PIZZAS!\n\n"
						+
						"EN MODE ARCADE INFINI, ESSAYEZ DE SURVIVRE AUSSI LONGTEMPS QUE POSSIBLE. N`OUBLIEZ PAS LES BONS INGRÉDIENTS BONUS QUI VOUS AIDERONS À AVANCER.\n\n"
						+
						"EN MODE DÉFI, AFFRONTEZ LES NOMBREUX MINI JEUX AFIN D`OBTENIR LA COUPE D`OR.\n\n"
						+
						"EN MODE MÉMOIRE, VOUS DEVEZ SUIVRE UNE RECETTE EN NE DÉCOUPANT QUE CERTAINS INGRÉDIENTS.\n\n"
						+ "QUEL QUE SOIT LE MODE, NE JAMAIS TRANCHER LES BOMBES!";

			case 2:
				return "COMMANDES:\n\n" +
						"UTILISEZ LES TOUCHES 2, 5, 8 OU NAVIGATION HAUT, CENTRAL ET BAS POUR COUPER EN LIGNE.\n" +
						"TOUCHE DE FONCTION GAUCHE OU 5 - SÉLECTION DANS LE MENU.\n"
						+
						"TOUCHE DE FONCTION DROITE - ARRI\u010cRE OU TERMINER DANS LE MENU, PAUSE DANS LE JEU.\n";
			case 4:
				return "MENU";
			case 5:
				return "RETOUR";
			case 6:
				return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES TOUCHES DE NAVIGATION HAUT, CENTRAL ET BAS POUR COUPER EN LIGNE. NE LAISSEZ PAS TOMBER LES BONS INGRÉDIENTS! NE COUPEZ PAS LES BOMBES!";
			case 7:
				return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES TOUCHES DE NAVIGATION HAUT, CENTRAL ET BAS POUR COUPER EN LIGNE. RÉALISEZ L`OBJECTIF DE CHAQUE ÉTAPE. NE TOUCHEZ PAS LES BOMBES!";
			case 8:
				return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES TOUCHES DE NAVIGATION HAUT, CENTRAL ET BAS POUR COUPER EN LIGNE. TRANCHEZ UNIQUEMENT LES INGRÉDIENTS DE LA RECETTE!";
			}
		}
		if (GameText.language == 2) {
			switch (id) {
			case 1:
				return "ZIEL:\n\n"
						+ "BESTELLUNGEN SAMMELN SICH UND ZUTATEN MÜSSEN GESCHNITTEN WERDEN! HILF MARO DABEI, ALLES, WAS ER FÜR EINE PIZZA BRAUCHT, ZU SCHNEIDEN!\n\n"
						+ "IM UNENDLICHEN ARKADENMODUS MUSST DU VERSUCHEN, SO LANGE WIE MÖGLICH ZU ÜBERLEBEN. VERPASSE DIE LEUCHTENDEN BONUSZUTATEN NICHT, DIE SEHR HILFSREICH SIND.\n\n"
						+ "IM AUFGABENMODUS MUSST DU MEHRERE ZUFÄLLIGE MINISPIELE SCHAFFEN. KANNST DU DEN GOLDPOKAL GEWINNEN?\n\n"
						+ "IM GEDÄCHTNISMODUS MUSST DU NUR DIE ZUTATEN SCHNEIDEN, DIE IM REZEPT SIND.\n\n"
						+ "WAS AUCH IMMER DU MACHST, SCHNEIDE NICHT IN DIE BOMBEN, DIE ZUFÄLLIG AUFTAUCHEN!\n\n"
						+ "RAN AN DIE ZUTATEN!";
			case 2:
				return "STEUERUNG:\n\n"
						+ "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN.\n"
						+ "LINKE FUNKTIONSTASTE ODER 5 - MENÜ-ELEMENT WÄHLEN.\n"
						+ "RECHTE FUNKTIONSTASTE - ZURÜCK ODER VERLASSEN IM MENÜ, PAUSE IM SPIEL.";
			case 4:
				return "MENÜ";
			case 5:
				return "ZURÜCK";
			case 6:
				// endless
				return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN. LASS DIE GUTEN ZUTATEN NICHT RUNTERFALLEN! TRIFF KEINE BOMBE!";
			case 7:
				// challenge
				return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN. ERREICHE DAS ZIEL IN JEDER STUFE! TRIFF KEINE BOMBE!";
			case 8:
				// MEMORY
				return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN. SCHNEIDE NUR ZUTATEN AUS DEM REZEPT!";
			}
		}
		if (GameText.language == 3) {
			switch (id) {
			case 1:
				return "OBJETIVO DE JUEGO:\n\n"
						+ "¡LOS PEDIDOS VUELAN Y HAY QUE CORTAR LOS INGREDIENTES! ¡AYUDA AL CHEF MARO CORTAR TODO LO NECESARIO PARA LAS MEJORES PIZZAS!\n\n"
						+ "EN EL MODO INFINITO DE ARCADE INTENTAS AGUANTAR EL MAYOR TIEMPO POSIBLE. NO DEJES ESCAPAR LOS INGREDIENTES BRILLANTES DE BONIFICACIÓN QUE TE AYUDARÁN.\n\n"
						+ "EN EL MODO DE DESAFÍO DEBES PASAR CORTANDO POR VARIOS NIVELES DE MINIJUEGOS AL AZAR. ¿ERES CAPAZ CONSEGUIR LA COPA DE ORO?\n\n"
						+ "EN MODO DE MEMORIA DEBES CORTAR SÓLO LOS INGREDIENTES NECESARIOS PARA LA RECETA DADA.\n\n"
						+ "¡HAGAS LO QUE HAGAS, NO CORTES NINGÚNA BOMBA!\n\n"
						+ "¡ES HORA DE CORTAR!";
			case 2:
				return "CONTROL:\n\n"
						+ "UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA.\n"
						+ "TECLA FUNCIONALDE IZQUIERDA O 5 - CONFIRMAR LA SELECCIÓN DEL MENÚ.\n"
						+ "TECLA FUNCIONAL DE DERECHA - VOLVER O SALIR DEL MENÚ, PAUSA DE JUEGO.";
			case 4:
				return "MENÚ";
			case 5:
				return "ATRÁS";
			case 6:
				return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA! ¡NO PERMITAS QUE SE CAIGAN LAS ESPECIAS! ¡NO DES CON NINGÚNA BOMBA!";
			case 7:
				return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA! CUMPLE CON LOS OBJETIVOS EN DIFERENTES NIVELES. ¡NO DES CON NINGÚNA BOMBA!";
			case 8:
				return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA! ¡CORTA SÓLO LOS INGREDIENTES NECESARIOS PARA LA RECETA!";
			}
		}
		if (GameText.language == 4) {
			switch (id) {
			case 1:
				return "OBJETIVO DO JOGO:" +
						"\n\n" +
						"AS ORDENS ESTÃO VOANDO NO AR E OS INGREDIENTES DEVEM SER PICADOS! " +
						"AJUDA O COZINHEIRO CHEFE MARO A CORTAR TUDO O QUE PRECISA PARA AS MELHORES PIZZAS!" +
						"\n\n" +
						"TENTE RESISTIR O MAIOR TEMPO POSSÍVEL NO MODO ARCADE INFINITO. N" +
						"ÃO PERCA OS BRILHANTES INGREDIENTES DE BÔNUS, QUE VÃO AJUDÁ-LO." +
						"\n\n" +
						"NO MODO DE DESAFIOS VOC\u0118 DEVE CORTAR O SEU CAMINHO ATRAVÉS DE VÁRIOS " +
						"NÍVEIS DE MINIJOGOS ALEATÓRIOS. CONSEGUE GANHAR O COPO DE OURO?" +
						"\n\n" +
						"NO MODO DE MEMÓRIA VOC\u0118 TEM QUE CORTAR SOMENTE OS INGREDIENTES NECESSÁRIOS PARA A RECEITA DETERMINADA." +
						"\n\n" +
						"FAÇA O QUE FIZER, NÃO CORTE A BOMBA!" +
						"\n\n" +
						"É HORA DE CORTAR!";
			case 2:
				return "CONTROLES:" +
						"\n\n" +
						"USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA BAIXO PARA CORTAR EM LINHAS." +
						"\nTECLA DE FUNÇÃO ESQUERDA OU 5 - CONFIRMAR A SELEÇÃO NO MENU." +
						"\nTECLA DE FUNÇÃO DIREITA - VOLTAR OU SAIR DO MENU, PAUSAR O JOGO.";
			case 4:
				return "MENU";
			case 5:
				return "VOLTAR";
			case 6:
				return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA " +
						"BAIXO PARA CORTAR! NÃO DEIXE OS INGREDIENTES CAIR! NÃO BATA A BOMBA!";
			case 7:
				return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA " +
						"BAIXO PARA CORTAR! CUMPRA OS OBJETIVOS EM CADA NÍVEL. NÃO BATA A BOMBA!";
			case 8:
				return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA " +
						"BAIXO PARA CORTAR! CORTE APENAS INGREDIENTES NECESSÁRIOS PARA A RECEITA!";
			}
		}
		// Returned for any id or language code that no block above handles, including a negative
		// or out-of-range value.
		return "NAN";
	}

	/**
	 * Pixel width of the whole string in the shared font.
	 */
	public static final int getTextWidth(String text) {
		return font.getTextWidth(text);
	}

	/**
	 * Measures a slice of the array in place, so wrapText can test each candidate line without
	 * building a String for it first.
	 */
	private static int measureChars(char[] text, int offset, int length) {
		return font.getCharsWidth(text, offset, length);
	}

	/**
	 * Height of one text line in the shared font, suitable for stepping between the lines that
	 * wrapText returns.
	 */
	public static final int getLineHeight() {
		return font.getHeight();
	}

	/**
	 * Draws the string as one run at x, y. It does no wrapping; embedded newlines are passed to
	 * the font as they are.
	 */
	public static void drawText(simple.video.Graphics graphics, int x, int y, String text) {
		font.drawTextAtPos(graphics, x, y, text);
	}

	/**
	 * Returns a Vector of String lines, with no break characters kept. Lines break only at spaces
	 * and newlines, and every newline forces a break. A line counts as fitting only when its width
	 * is strictly below widthLimit. A single word wider than the limit is never split and gets a
	 * line of its own. Empty text returns an empty Vector.
	 */
	public static final Vector wrapText(String text, int widthLimit) {
		char[] charString = text.toCharArray();
		Vector list = new Vector();

		int len = charString.length;
		int start = 0, index = 0;

		// start marks where the current line begins. index holds the last space accepted on that
		// line, or equals start when none has been accepted yet.
		for (int i = 0; i < len; i++) {
			if (charString[i] == ' ' || charString[i] == '\n') {
				// The slice from start up to the break character is measured without that
				// character. For example, if every glyph were 1 pixel wide and widthLimit were 8,
				// a 7-character slice fits, but an 8-character slice does not.
				if (measureChars(charString, start, i - start) < widthLimit) {
					if (charString[i] == '\n') {
						list.addElement(new String(charString, start, i - start));
						start = i + 1;
						index = start;
					} else {
						// This space is remembered as the latest place this line could break. It
						// is not emitted until a later break overflows or the text ends.
						index = i;
					}
				} else {
					// index equals start until a break on the current line is recorded. The else
					// branch therefore handles a word that alone is too wide: it gets its own line
					// and is never split. Otherwise the next line starts past the recorded space,
					// and the break that overflowed becomes the next candidate.
					if (index != start) {
						list.addElement(new String(charString, start, index - start));
						start = index + 1;
						index = i;
						if (charString[i] == '\n') {
							// Steps back so the loop sees this newline again and checks it against
							// the new, shorter line, on which no break is recorded yet.
							i--;
							index = start;
						}
					} else {
						list.addElement(new String(charString, start, i - start));
						start = i + 1;
						index = start;
					}
				}
			}

		}

		// Example with 1-pixel glyphs and widthLimit 8: for "AB CD EFGH", spaces at 2 and 5 both
		// fit, so index is 5. The remaining 10 characters are too wide, so the text becomes "AB
		// CD" and "EFGH".
		if (start < len) {

			// The final segment has no trailing break. If it is too wide, it is split once at the
			// last recorded space, and that space is dropped. With no space recorded on its line
			// it stays whole.
			if (index == start || measureChars(charString, start, charString.length - start) < widthLimit) {
				list.addElement(new String(charString, start, len - start));
			} else {
				list.addElement(new String(charString, start, index - start));
				list.addElement(new String(charString, index + 1, charString.length - index - 1));
			}
		}
		// Requests a collection after the temporary array and slices are discarded; the VM treats
		// the call only as a hint.
		System.gc();
		return list;
	}
}
