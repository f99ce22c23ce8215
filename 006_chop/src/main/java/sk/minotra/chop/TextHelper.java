/*
 * Supplies the instruction texts in five languages and lays them out with one bitmap font. The
 * font is built once in the static initializer from an image and the FontData tables, and the
 * measuring and drawing methods pass straight to it. getInstructions chooses a string from
 * Settings.language, the id and GameCanvas.touchScreen. wrapText breaks any string into lines
 * narrower than a given width, as far as its word breaks allow, using the same font's widths.
 * drawText then draws a single line at a position, and getHeight gives the line height.
 */
package sk.minotra.chop;

import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;
import java.util.Vector;

public final class TextHelper {
    /**
     * Set once by the static initializer and read by every measuring and drawing method.
     */
    private static BitmapFont font = null;
    
    static {
        // Runs when the class is first initialized, so the first call of any method here also
        // loads the font image.
        if (null == font) {
            font = new BitmapFont(new Image("/font_instructions.png"), FontData.characters, FontData.glyphWidths, FontData.glyphPositions);
        }
    }

    /**
     * Returns instruction text for the id in the language chosen by Settings.language, from 0 to 4.
     * Ids 2 and 6 to 8 pick a touch or keypad variant from GameCanvas.touchScreen, and 4 and 5 are
     * fixed labels. Any other id, including 3, or any other language value yields the literal
     * "NAN".
     */
    public static String getInstructions(int id) {
        // Each language block returns only from a matching case. An unmatched id breaks out and is
        // tested against the later language values, which cannot match, until it reaches the final
        // return.
        if (Settings.language == 0) {
            switch (id) {
                case 1:
                    // Paragraphs are separated by two newlines, which wrapText turns into an empty
                    // line between them.
                    return "AIM:\n\nORDERS WHIZZ IN AND INGREDIENTS NEED CHOPPING! HELP CHEF MARO TO CHOP ALL HE NEEDS FOR THE BEST PIZZAS!\n\nIN INFINITE ARCADE MODE TRY TO SURVIVE AS LONG AS YOU CAN. DON`T MISS GLOWING BONUS INGREDIENTS TO HELP YOU.\n\nIN CHALLENGE MODE YOU MUST CHOP YOUR WAY AND BEAT THE MANY MINIGAMES. CAN YOU GET THE GOLDEN CUP?\n\nIN MEMORY MODE YOU MUST CHOP ONLY INGREDIENTS NEEDED FOR THE GIVEN RECIPE.\n\nBUT WHATEVER YOU DO, DON`T CHOP THE RANDOM BOMBS!\n\nIT`S CHOPTIME!";
                case 2:
                    // Touch devices get swipe and tap guidance; otherwise the text lists keys 2, 5
                    // and 8, the navigation key and the soft keys.
                    if (GameCanvas.touchScreen) {
                        return "CONTROLS:\n\nSLICE YOUR FINGER THROUGH EACH INGREDIENT TO CHOP IT! NAVIGATE THROUGH MENU BY TAPPING MENU ITEMS.";
                    }
                    return "CONTROLS:\n\nUSE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL OR DOWN TO SLICE IN ROWS.\n\nLEFT SOFT KEY OR 5 - SELECT MENU ITEM.\n\nRIGHT SOFT KEY - BACK OR QUIT IN MENU, PAUSE IN GAME.";
                // Ids 4 and 5 are short labels with no touch variant.
                case 4:
                    return "MENU";
                case 5:
                    return "BACK";
                // Ids 6 to 8 are short per-mode hints; the keypad variant starts with the key
                // sentence and then gives the same goal and bomb warnings as the touch one.
                case 6:
                    if (GameCanvas.touchScreen) {
                        return "SLIDE WITH FINGER TO CHOP! DON`T LET THE GOOD STUFF FALL! DON`T HIT ANY BOMB!";
                    }
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL AND DOWN TO CHOP! DON`T LET THE GOOD STUFF FALL! DON`T HIT ANY BOMB!";
                case 7:
                    if (GameCanvas.touchScreen) {
                        return "ACHIEVE THE GOAL OF EACH STAGE. DON`T HIT ANY BOMB!";
                    }
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL AND DOWN TO CHOP! ACHIEVE THE GOAL OF EACH STAGE. DON`T HIT ANY BOMB!";
                case 8:
                    if (GameCanvas.touchScreen) {
                        return "CHOP ONLY INGREDIENTS NEEDED FOR THE RECIPE!";
                    }
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL AND DOWN TO CHOP! CHOP ONLY INGREDIENTS NEEDED FOR THE RECIPE!";
                default:
                    break;
            }
        }
        // French block; ids and touch choices follow language 0.
        if (Settings.language == 1) {
            switch (id) {
                case 1:
                    return "BUT:\n\nLES COMMANDES AFFLUENT ET IL FAUT COUPER LES INGRÉDIENTS! AIDE CHEF MARIO Á TRANCHER LES INGRÉDIENTS LES MEILLEURES PIZZAS!\n\nEN MODE ARCADE INFINI, ESSAYEZ DE SURVIVRE AUSSI LONGTEMPS QUE POSSIBLE. N`OUBLIEZ PAS LES BONS INGRÉDIENTS BONUS QUI VOUS AIDERONS À AVANCER.\n\nEN MODE DÉFI, AFFRONTEZ LES NOMBREUX MINI JEUX AFIN D`OBTENIR LA COUPE D`OR.\n\nEN MODE MÉMOIRE, VOUS DEVEZ SUIVRE UNE RECETTE EN NE DÉCOUPANT QUE CERTAINS INGRÉDIENTS.\n\nQUEL QUE SOIT LE MODE, NE JAMAIS TRANCHER LES BOMBES!";
                case 2:
                    if (GameCanvas.touchScreen) {
                        return "COMMANDES:\n\nGLISSEZ VOTRE DOIGT SUR CHAQUE INGRÉDIENT POUR LE COUPER! NAVIGUEZ DANS LE MENU EN APPUYANT SUR LES ÉLÉMENTS.";
                    }
                    // This text ends with a newline, which wrapText drops instead of adding an
                    // empty last line.
                    return "COMMANDES:\n\nUTILISEZ LES TOUCHES 2, 5, 8 OU NAVIGATION HAUT, CENTRAL ET BAS POUR COUPER EN LIGNE.\nTOUCHE DE FONCTION GAUCHE OU 5 - SÉLECTION DANS LE MENU.\nTOUCHE DE FONCTION DROITE - ARRIČRE OU TERMINER DANS LE MENU, PAUSE DANS LE JEU.\n";
                case 4:
                    return "MENU";
                case 5:
                    return "RETOUR";
                case 6:
                    if (GameCanvas.touchScreen) {
                        return "GLISSEZ VOTRE DOIGT SUR CHAQUE INGRÉDIENT POUR LE COUPER! NE LAISSEZ PAS TOMBER LES BONS INGRÉDIENTS! NE COUPEZ PAS LES BOMBES!";
                    }
                    return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES TOUCHES DE NAVIGATION HAUT, CENTRAL ET BAS POUR COUPER EN LIGNE. NE LAISSEZ PAS TOMBER LES BONS INGRÉDIENTS! NE COUPEZ PAS LES BOMBES!";
                case 7:
                    if (GameCanvas.touchScreen) {
                        return "RÉALISEZ L`OBJECTIF DE CHAQUE ÉTAPE. NE TOUCHEZ PAS LES BOMBES!";
                    }
                    return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES TOUCHES DE NAVIGATION HAUT, CENTRAL ET BAS POUR COUPER EN LIGNE. RÉALISEZ L`OBJECTIF DE CHAQUE ÉTAPE. NE TOUCHEZ PAS LES BOMBES!";
                case 8:
                    if (GameCanvas.touchScreen) {
                        return "TRANCHEZ UNIQUEMENT LES INGRÉDIENTS DE LA RECETTE!";
                    }
                    return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES TOUCHES DE NAVIGATION HAUT, CENTRAL ET BAS POUR COUPER EN LIGNE. TRANCHEZ UNIQUEMENT LES INGRÉDIENTS DE LA RECETTE!";
                default:
                    break;
            }
        }
        // German block with the same id layout.
        if (Settings.language == 2) {
            switch (id) {
                case 1:
                    return "ZIEL:\n\nBESTELLUNGEN SAMMELN SICH UND ZUTATEN MÜSSEN GESCHNITTEN WERDEN! HILF MARO DABEI, ALLES, WAS ER FÜR EINE PIZZA BRAUCHT, ZU SCHNEIDEN!\n\nIM UNENDLICHEN ARKADENMODUS MUSST DU VERSUCHEN, SO LANGE WIE MÖGLICH ZU ÜBERLEBEN. VERPASSE DIE LEUCHTENDEN BONUSZUTATEN NICHT, DIE SEHR HILFSREICH SIND.\n\nIM AUFGABENMODUS MUSST DU MEHRERE ZUFÄLLIGE MINISPIELE SCHAFFEN. KANNST DU DEN GOLDPOKAL GEWINNEN?\n\nIM GEDÄCHTNISMODUS MUSST DU NUR DIE ZUTATEN SCHNEIDEN, DIE IM REZEPT SIND.\n\nWAS AUCH IMMER DU MACHST, SCHNEIDE NICHT IN DIE BOMBEN, DIE ZUFÄLLIG AUFTAUCHEN!\n\nRAN AN DIE ZUTATEN!";
                case 2:
                    if (GameCanvas.touchScreen) {
                        return "STEUERUNG:\n\nGLEITE MIT DEM FINGER ÜBER DAS DISPLAY, UM ZU SCHNEIDEN! NAVIGIERE DURCH DRÜCKEN DER MENÜ-ELEMENTE DURCH DAS MENÜ.";
                    }
                    // Key lines here are split by single newlines, so when wrapped they have no
                    // empty line between them, unlike the language 0 keypad text.
                    return "STEUERUNG:\n\nBENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN.\nLINKE FUNKTIONSTASTE ODER 5 - MENÜ-ELEMENT WÄHLEN.\nRECHTE FUNKTIONSTASTE - ZURÜCK ODER VERLASSEN IM MENÜ, PAUSE IM SPIEL.";
                case 4:
                    return "MENÜ";
                case 5:
                    return "ZURÜCK";
                case 6:
                    if (GameCanvas.touchScreen) {
                        return "GLEITE MIT DEM FINGER ÜBER DAS DISPLAY, UM ZU SCHNEIDEN! LASS DIE GUTEN SACHEN NICHT RUNTERFALLEN! TRIFF DIE BOMBEN NICHT!";
                    }
                    return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN. LASS DIE GUTEN ZUTATEN NICHT RUNTERFALLEN! TRIFF KEINE BOMBE!";
                case 7:
                    if (GameCanvas.touchScreen) {
                        return "ERREICHE DAS ZIEL IN JEDER STUFE! TRIFF KEINE BOMBE!";
                    }
                    return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN. ERREICHE DAS ZIEL IN JEDER STUFE! TRIFF KEINE BOMBE!";
                case 8:
                    if (GameCanvas.touchScreen) {
                        return "SCHNEIDE NUR ZUTATEN AUS DEM REZEPT!";
                    }
                    return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN. SCHNEIDE NUR ZUTATEN AUS DEM REZEPT!";
                default:
                    break;
            }
        }
        // Spanish block with the same id layout.
        if (Settings.language == 3) {
            switch (id) {
                case 1:
                    return "OBJETIVO DE JUEGO:\n\n¡LOS PEDIDOS VUELAN Y HAY QUE CORTAR LOS INGREDIENTES! ¡AYUDA AL CHEF MARO CORTAR TODO LO NECESARIO PARA LAS MEJORES PIZZAS!\n\nEN EL MODO INFINITO DE ARCADE INTENTAS AGUANTAR EL MAYOR TIEMPO POSIBLE. NO DEJES ESCAPAR LOS INGREDIENTES BRILLANTES DE BONIFICACIÓN QUE TE AYUDARÁN.\n\nEN EL MODO DE DESAFÍO DEBES PASAR CORTANDO POR VARIOS NIVELES DE MINIJUEGOS AL AZAR. ¿ERES CAPAZ CONSEGUIR LA COPA DE ORO?\n\nEN MODO DE MEMORIA DEBES CORTAR SÓLO LOS INGREDIENTES NECESARIOS PARA LA RECETA DADA.\n\n¡HAGAS LO QUE HAGAS, NO CORTES NINGÚNA BOMBA!\n\n¡ES HORA DE CORTAR!";
                case 2:
                    if (GameCanvas.touchScreen) {
                        return "CONTROL:\n\n¡CORTA CON DEDO LOS INGREDIENTES! NAVEGA A TRAVÉS DE LOS ÍTEMS DEL MENÚ.";
                    }
                    return "CONTROL:\n\nUTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA.\nTECLA FUNCIONALDE IZQUIERDA O 5 - CONFIRMAR LA SELECCIÓN DEL MENÚ.\nTECLA FUNCIONAL DE DERECHA - VOLVER O SALIR DEL MENÚ, PAUSA DE JUEGO.";
                case 4:
                    return "MENÚ";
                case 5:
                    return "ATRÁS";
                case 6:
                    if (GameCanvas.touchScreen) {
                        return "¡RESBALA CON EL DEDO PARA CORTAR! ¡NO PERMITAS QUE SE CAIGAN LAS ESPECIAS! ¡NO DES CON NINGÚNA BOMBA!";
                    }
                    return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA! ¡NO PERMITAS QUE SE CAIGAN LAS ESPECIAS! ¡NO DES CON NINGÚNA BOMBA!";
                case 7:
                    if (GameCanvas.touchScreen) {
                        return "CUMPLE CON LOS OBJETIVOS EN DIFERENTES NIVELES. ¡NO DES CON NINGÚNA BOMBA!";
                    }
                    return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA! CUMPLE CON LOS OBJETIVOS EN DIFERENTES NIVELES. ¡NO DES CON NINGÚNA BOMBA!";
                case 8:
                    if (GameCanvas.touchScreen) {
                        return "¡CORTA SÓLO LOS INGREDIENTES NECESARIOS PARA LA RECETA!";
                    }
                    return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA! ¡CORTA SÓLO LOS INGREDIENTES NECESARIOS PARA LA RECETA!";
                default:
                    break;
            }
        }
        // Portuguese block with the same id layout.
        if (Settings.language == 4) {
            switch (id) {
                case 1:
                    return "OBJETIVO DO JOGO:\n\nAS ORDENS ESTÃO VOANDO NO AR E OS INGREDIENTES DEVEM SER PICADOS! AJUDA O COZINHEIRO CHEFE MARO A CORTAR TUDO O QUE PRECISA PARA AS MELHORES PIZZAS!\n\nTENTE RESISTIR O MAIOR TEMPO POSSÍVEL NO MODO ARCADE INFINITO. NÃO PERCA OS BRILHANTES INGREDIENTES DE BÔNUS, QUE VÃO AJUDÁ-LO.\n\nNO MODO DE DESAFIOS VOC\u0118 DEVE CORTAR O SEU CAMINHO ATRAVÉS DE VÁRIOS NÍVEIS DE MINIJOGOS ALEATÓRIOS. CONSEGUE GANHAR O COPO DE OURO?\n\nNO MODO DE MEMÓRIA VOC\u0118 TEM QUE CORTAR SOMENTE OS INGREDIENTES NECESSÁRIOS PARA A RECEITA DETERMINADA.\n\nFAÇA O QUE FIZER, NÃO CORTE A BOMBA!\n\nÉ HORA DE CORTAR!";
                case 2:
                    if (GameCanvas.touchScreen) {
                        return "CONTROLES:\n\nCORTE COM O DEDO ATRAVÉS DOS INGREDIENTES! NAVEGUE ATRAVÉS DO MENU TOCANDO NOS ITENS DO MENU.";
                    }
                    return "CONTROLES:\n\nUSE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA BAIXO PARA CORTAR EM LINHAS.\nTECLA DE FUNÇÃO ESQUERDA OU 5 - CONFIRMAR A SELEÇÃO NO MENU.\nTECLA DE FUNÇÃO DIREITA - VOLTAR OU SAIR DO MENU, PAUSAR O JOGO.";
                case 4:
                    return "MENU";
                case 5:
                    return "VOLTAR";
                case 6:
                    if (GameCanvas.touchScreen) {
                        return "DESLIZE O DEDO PARA CORTAR! NÃO DEIXE OS INGREDIENTES CAIR! NÃO BATA A BOMBA!";
                    }
                    return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA BAIXO PARA CORTAR! NÃO DEIXE OS INGREDIENTES CAIR! NÃO BATA A BOMBA!";
                case 7:
                    if (GameCanvas.touchScreen) {
                        return "CUMPRA OS OBJETIVOS EM CADA NÍVEL. NÃO BATA A BOMBA!";
                    }
                    return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA BAIXO PARA CORTAR! CUMPRA OS OBJETIVOS EM CADA NÍVEL. NÃO BATA A BOMBA!";
                case 8:
                    if (GameCanvas.touchScreen) {
                        return "CORTE APENAS INGREDIENTES NECESSÁRIOS PARA A RECEITA!";
                    }
                    return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA BAIXO PARA CORTAR! CORTE APENAS INGREDIENTES NECESSÁRIOS PARA A RECEITA!";
                default:
                    break;
            }
        }
        // Every path returns a literal, so callers never get null and can measure or draw the
        // result directly.
        return "NAN";
    }

    /**
     * Width of the whole string as the font measures it; wrapText uses the char slice form
     * instead.
     */
    public static final int stringWidth(String str) {
        return font.getTextWidth(str);
    }

    /**
     * Measures a slice of the array in place, so wrapText can test each candidate line without
     * building a String for it.
     */
    private static int charsWidth(char[] chars, int start, int length) {
        return font.getCharsWidth(chars, start, length);
    }

    /**
     * Height of one text line in the shared font.
     */
    public static final int getHeight() {
        return font.getHeight();
    }

    /**
     * Passes the text straight to the font; splitting to a width is done only by wrapText, before
     * drawing.
     */
    public static void drawText(Graphics graphicsContext, int x, int y, String str) {
        font.drawTextAtPos(graphicsContext, x, y, str);
    }

    // Splits the text into lines narrower than lineWidth, breaking at spaces and newlines.
    public static final Vector wrapText(String str, int lineWidth) {
        // pos is where the current line starts, lastPos is the last delimiter at which the line
        // still fit (equal to pos while none is recorded on this line), and offset scans forward.
        // An empty string returns an empty Vector.
        // Consecutive newlines yield empty lines, and a trailing newline adds no final empty line.
        char[] chars = str.toCharArray();
        // Holds the lines as String elements in text order. str must be non-null, since
        // toCharArray is called on it first.
        Vector vector = new Vector();
        int pos = 0;
        int lastPos = 0;
        int offset = 0;
        int len = chars.length;
        // Each character is visited once, except a newline that overflows after a recorded break,
        // which is seen twice.
        while (offset < len) {
            // Only spaces and newlines are break points; other characters, tabs included, stay
            // inside the current word.
            if (chars[offset] == ' ' || chars[offset] == '\n') {
                // Measures from the line start up to but not including the delimiter. The test is
                // strict, so a line exactly lineWidth wide counts as too wide.
                if (charsWidth(chars, pos, offset - pos) < lineWidth) {
                    if (chars[offset] == '\n') {
                        // A newline that fits ends the line here even if an earlier space was
                        // recorded, and the newline itself is dropped.
                        vector.addElement(new String(chars, pos, offset - pos));
                        pos = offset + 1;
                        lastPos = pos;
                    } else {
                        // Records this space as the latest break; the line keeps growing past it
                        // until a later delimiter no longer fits.
                        lastPos = offset;
                    }
                } else if (lastPos != pos) {
                    // On overflow with an earlier break recorded, the line is emitted up to that
                    // break and the next line starts just past it. The delimiter that overflowed
                    // becomes the next break.
                    vector.addElement(new String(chars, pos, lastPos - pos));
                    // Example with every char 10 wide and lineWidth 45 on AA BB CC: the space at 2
                    // is recorded, the space at 5 gives width 50, so AA is emitted and the new
                    // line starts at 3 with lastPos 5; at the end the tail BB CC measures 50 and
                    // is split at 5 into BB and CC.
                    pos = lastPos + 1;
                    // The new line is not measured here; its width is first tested at the next
                    // delimiter or at the tail check.
                    lastPos = offset;
                    if (chars[offset] == '\n') {
                        // Stepping back makes the loop's offset++ land on this newline again, so
                        // it is tested against the new line start, on which no break is recorded
                        // yet, instead of being skipped.
                        offset--;
                        lastPos = pos;
                    }
                } else {
                    // No break point has been recorded on this line, so the run up to this
                    // delimiter becomes its own line even though it did not fit. A word wider
                    // than lineWidth therefore stays whole.
                    vector.addElement(new String(chars, pos, offset - pos));
                    pos = offset + 1;
                    // Setting lastPos equal to pos marks that no break is recorded on the fresh
                    // line.
                    lastPos = pos;
                }
            }
            offset++;
        }
        // The tail is whatever follows the last emitted line, including a trailing space that fit;
        // pos equals len when a delimiter closed the last line.
        if (pos < len) {
            // With no recorded break the tail goes out whole, without being measured.
            if (lastPos == pos || charsWidth(chars, pos, chars.length - pos) < lineWidth) {
                vector.addElement(new String(chars, pos, len - pos));
            } else {
                // The tail is split at most once, at the last recorded break, and a tail with no
                // break stays whole. The second piece is not measured again, so it can still be
                // wider than lineWidth.
                vector.addElement(new String(chars, pos, lastPos - pos));
                // Starts one past lastPos so the break space is dropped, and runs to the end of
                // the array.
                vector.addElement(new String(chars, lastPos + 1, (chars.length - lastPos) - 1));
            }
        }
        // Asks the runtime to collect garbage such as the temporary char array; System.gc is only
        // a request.
        System.gc();
        return vector;
    }
}
