/*
 * Supplies localized help and instruction strings and lays them out with a bitmap font that is
 * built when the class initializes. getHelpText picks a string by the shared GameStrings.language
 * value and a numeric id. wrapText splits such a string into lines that fit a pixel width, using
 * the font's character measurements. The other static methods measure or draw text with that same
 * single font.
 */
package sk.minotra.chefninja;

import java.util.Vector;

import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

public final class HelpText {

    /**
     * Single font shared by every measuring, wrapping and drawing call; set by the static
     * initializer below and never reassigned in this class.
     */
    private static BitmapFont instructionFont = null;

    /**
     * Pixel width of a whole string in the instruction font, on the same scale as the maxWidth
     * that wrapText compares against.
     */
    public static final int measureWidth(String text) {
        return instructionFont.getTextWidth(text);
    }

    /**
     * Measures length characters of chars starting at startIndex without building a String, so
     * wrapText can test each candidate line in place in its char array.
     */
    private static int measureChars(char chars[], int startIndex, int length) {
        return instructionFont.getCharsWidth(chars, startIndex, length);
    }

    /**
     * Height of one line in the instruction font, usable as the vertical step between successive
     * lines returned by wrapText.
     */
    public static final int getLineHeight() {
        return instructionFont.getHeight();
    }

    /**
     * Draws s with the instruction font at x, y on graphics; it does no wrapping itself, while
     * wrapText produces lines that fit a width.
     */
    public static void drawString(Graphics graphics, int x, int y, String s) {
        instructionFont.drawTextAtPos(graphics, x, y, s);
    }

    /**
     * Looks up the text for id in the current GameStrings.language, which is read on every call,
     * so a language change applies to the next lookup. Ids 1 and 2 are the full aim and controls
     * pages with \n\n paragraph breaks, 4 and 5 are menu and back labels, and 6 to 8 are
     * one-paragraph hints; no language has a case for id 3. An unknown id only breaks out of its
     * switch, and no later language check can match, so it ends at "NAN", as does any language
     * outside 0 to 4.
     */
    public static String getHelpText(int id) {
        // language 0: English
        if (GameStrings.language == 0) {
            switch (id) {
                case 1:
                    return "AIM:\n\n" + "ORDERS WHIZZ IN AND INGREDIENTS NEED " + "CHOPPING! " + "HELP CHEF JULY TO CHOP ALL HE NEEDS FOR THE BEST MEALS!\n\n" + "IN INFINITE ARCADE MODE TRY" + " TO SURVIVE AS LONG AS YOU CAN. DON'T MISS " + "GLOWING BONUS INGREDIENTS TO HELP YOU.\n\n" + "IN CHALLENGE MODE YOU MUST CHOP YOUR WAY AND BEAT THE MANY MINIGAMES. CAN YOU GET THE GOLDEN CUP?\n\n" + "IN RECIPE MODE YOU MUST CHOP ONLY INGREDIENTS NEEDED" + " FOR THE GIVEN RECIPE.\n\n" + "BUT WHATEVER YOU DO, DON'T CHOP THE RANDOM BOMBS!\n\n" + "IT'S CHOPTIME!";
                case 2:
                    return "CONTROLS:\n\n" + "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL " + "OR DOWN TO SLICE IN ROWS.\n\n" + "LEFT SOFT KEY OR 5 - SELECT MENU ITEM.\n\n" + "RIGHT SOFT KEY - BACK OR QUIT IN MENU, PAUSE IN GAME.";
                case 4:
                    return "MENU";
                case 5:
                    return "BACK";
                case 6:
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL"
                            + " AND DOWN TO CHOP! DON`T LET THE GOOD STUFF FALL! DON`T HIT ANY BOMB!";
                case 7:
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL" + " AND DOWN TO CHOP! ACHIEVE THE GOAL OF EACH STAGE. DON`T HIT ANY BOMB!";
                case 8:
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL"
                            + " AND DOWN TO CHOP! CHOP ONLY INGREDIENTS NEEDED FOR THE RECIPE!";
                // Unmatched id: leave the switch; the remaining language checks compare against
                // other values, so control reaches the final return.
                default:
                    {
                        break;
                    }
            }
        }
        // language 1: French
        if (GameStrings.language == 1) {
            switch (id) {
                case 1:
                    return "BUT:\n\n" + "LES COMMANDES AFFLUENT ET IL FAUT COUPER LES INGRÉDIENTS ! "
                            + "AIDEZ LA CHEF JULY À HACHER TOUT CE QU’IL LUI FAUT POUR PRÉPARER LES MEILLEURS PLATS !\n\n" + "EN MODE ARCADE INFINI, ESSAYEZ"
                            + " DE SURVIVRE AUSSI LONGTEMPS QUE POSSIBLE. N’OUBLIEZ PAS LES BONS INGRÉDIENTS BONUS QUI VOUS AIDERONS À AVANCER.\n\n" + "EN MODE DÉFI, AFFRONTEZ LES NOMBREUX MINI JEUX "
                            + "AFIN D’OBTENIR LA COUPE D’OR.\n\n" + "DANS LE MODE RECETTE, IL FAUT HACHER SEULEMENT LES INGRÉDIENTS NÉCESSAIRES À LA RECETTE PRÉPARÉE.\n\n"
                            + "QUEL QUE SOIT LE MODE, NE JAMAIS TRANCHER LES BOMBES!";
                case 2:
                    // Unlike the English controls text, lines here are separated by a single \n,
                    // so wrapText puts no empty line between them.
                    return "COMMANDES:\n\n" + "UTILISEZ LES TOUCHES 2, 5, 8 OU NAVIGATION HAUT, CENTRAL" + " ET BAS POUR COUPER EN LIGNE.\n"
                            + "TOUCHE DE FONCTION GAUCHE OU 5 - SÉLECTION DANS LE MENU.\n" + "TOUCHE DE FONCTION DROITE - ARRIČRE OU TERMINER DANS LE MENU, PAUSE DANS LE JEU.\n"
                            + "";
                case 4:
                    return "MENU";
                case 5:
                    return "RETOUR";
                case 6:
                    return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES TOUCHES " + "DE NAVIGATION HAUT, CENTRAL"
                            + " ET BAS POUR COUPER EN LIGNE. NE LAISSEZ PAS TOMBER LES BONS INGRÉDIENTS! NE COUPEZ PAS LES BOMBES!";
                case 7:
                    return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES " + "TOUCHES DE NAVIGATION HAUT, CENTRAL" + " ET BAS POUR COUPER EN LIGNE."
                            + " RÉALISEZ L`OBJECTIF DE CHAQUE ÉTAPE. NE TOUCHEZ PAS LES BOMBES!";
                case 8:
                    return "UTILISEZ LES TOUCHES 2, 5, 8 OU LES " + "TOUCHES DE NAVIGATION HAUT, CENTRAL" + " ET BAS POUR COUPER EN LIGNE. "
                            + "TRANCHEZ UNIQUEMENT LES INGRÉDIENTS DE LA RECETTE!";
                default:
                    {
                        break;
                    }
            }
        }
        // language 2: German
        if (GameStrings.language == 2) {
            switch (id) {
                case 1:
                    return "ZIEL:\n\n" + "BESTELLUNGEN SAMMELN SICH UND ZUTATEN MÜSSEN " + "GESCHNITTEN WERDEN! " + "HILF CHEFKÖCHIN JULY, ALLE ZUTATEN FÜR DIE BESTEN SPEISEN ZU SCHNEIDEN!\n\n" + "IM UNENDLICHEN ARKADENMODUS MUSST "
                            + "DU VERSUCHEN, SO LANGE WIE MÖGLICH ZU ÜBERLEBEN. VERPASSE DIE " + "LEUCHTENDEN BONUSZUTATEN NICHT, DIE SEHR HILFSREICH SIND.\n\n" + "IM AUFGABENMODUS MUSST DU MEHRERE "
                            + "ZUFÄLLIGE MINISPIELE SCHAFFEN. KANNST DU DEN GOLDPOKAL GEWINNEN?\n\n" + "IM REZEPTMODUS DARFST " + "DU NUR DIE ZUTATEN SCHNEIDEN, DIE IN DAS GERICHT GEHÖREN.\n\n" + "WAS AUCH IMMER DU MACHST, SCHNEIDE NICHT IN DIE BOMBEN, "
                            + "DIE ZUFÄLLIG AUFTAUCHEN!\n\n" + "RAN AN DIE ZUTATEN!";
                case 2:
                    return "STEUERUNG:\n\n" + "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND"
                            + " UNTERE NAVIGATIONSTASTE, UM ZU SCHNEIDEN.\n" + "LINKE FUNKTIONSTASTE ODER 5 - MENÜ-ELEMENT WÄHLEN.\n" + "RECHTE FUNKTIONSTASTE - "
                            + "ZURÜCK ODER VERLASSEN IM MENÜ, PAUSE IM SPIEL.";
                case 4:
                    return "MENÜ";
                case 5:
                    return "ZURÜCK";
                case 6:
                    return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM " + "ZU SCHNEIDEN. LASS DIE GUTEN ZUTATEN NICHT RUNTERFALLEN! TRIFF KEINE BOMBE!";
                case 7:
                    return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE NAVIGATIONSTASTE, UM" + " ZU SCHNEIDEN. ERREICHE DAS ZIEL IN JEDER STUFE! TRIFF KEINE BOMBE!";
                case 8:
                    return "BENUTZE 2, 5, 8 ODER DIE OBERE, MITTLERE UND UNTERE " + "NAVIGATIONSTASTE, UM ZU SCHNEIDEN. SCHNEIDE NUR ZUTATEN AUS DEM REZEPT!";
                default:
                    {
                        break;
                    }
            }
        }
        // language 3: Spanish
        if (GameStrings.language == 3) {
            switch (id) {
                case 1:
                    return "OBJETIVO DE JUEGO:\n\n" + "¡LOS PEDIDOS VUELAN Y HAY QUE CORTAR" + " LOS INGREDIENTES! "
                            + "¡AYUDA A LA CHEF JÚLIA CORTAR TODO LO NECESARIO PARA LAS MEJORES COMIDAS!\n\n" + "EN EL MODO INFINITO DE ARCADE "
                            + "INTENTAS AGUANTAR EL MAYOR TIEMPO POSIBLE. NO DEJES ESCAPAR LOS INGREDIENTES BRILLANTES DE BONIFICACIÓN QUE TE AYUDARÁN.\n\n"
                            + "EN EL MODO DE DESAFÍO "
                            + "DEBES PASAR CORTANDO POR VARIOS NIVELES DE MINIJUEGOS AL AZAR. ¿ERES CAPAZ CONSEGUIR LA COPA DE ORO?\n\n" + "EN MODO RECETAS TIENES QUE PARTIR "
                            + "SÓLO LOS INGREDIENTES NECESARIOS PARA LA RECETA REQUERIDA.\n\n" + "¡HAGAS LO QUE HAGAS, NO CORTES NINGÚNA BOMBA!\n\n" + "¡ES HORA DE CORTAR!";
                case 2:
                    return "CONTROL:\n\n" + "UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN" + " HACIA ARRIBA, EN EL CENTRO O ABAJO"
                            + " PARA CORTAR EN LA FILA.\n" + "TECLA FUNCIONALDE IZQUIERDA O 5 - CONFIRMAR LA SELECCIÓN DEL MENÚ.\n" + "TECLA FUNCIONAL DE DERECHA - VOLVER O SALIR DEL "
                            + "MENÚ, PAUSA DE JUEGO.";
                case 4:
                    return "MENÚ";
                case 5:
                    return "ATRÁS";
                case 6:
                    return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA" + " ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN LA FILA"
                            + "! ¡NO PERMITAS QUE SE CAIGAN LAS ESPECIAS! ¡NO DES CON NINGÚNA BOMBA!";
                case 7:
                    return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO" + " PARA CORTAR EN LA FILA! CUMPLE CON LOS OBJETIVOS EN DIFERENTES NIVELES. "
                            + "¡NO DES CON NINGÚNA BOMBA!";
                case 8:
                    return "¡UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACIÓN HACIA ARRIBA, EN EL CENTRO O ABAJO PARA CORTAR EN" + " LA FILA! ¡CORTA SÓLO LOS INGREDIENTES NECESARIOS PARA LA RECETA!";
                default:
                    {
                        break;
                    }
            }
        }
        // language 4: Portuguese
        if (GameStrings.language == 4) {
            switch (id) {
                case 1:
                    return "OBJETIVO DO JOGO:\n\n" + "AS ORDENS ESTÃO VOANDO NO AR E OS INGREDIENTES DEVEM SER PICADOS! " + "AJUDE À COZINHEIRA CHEFE JULIA CORTAR TUDO O QUE PRECISA PARA AS MELHORES REFEIÇÕES!\n\n" + "TENTE RESISTIR O MAIOR TEMPO POSSÍVEL NO MODO ARCADE "
                            + "INFINITO. NÃO PERCA OS BRILHANTES INGREDIENTES DE BÔNUS, QUE VÃO AJUDÁ-LO.\n\n" + "NO MODO DE DESAFIOS VOCÊ DEVE CORTAR O SEU CAMINHO ATRAVÉS "
                            + "DE VÁRIOS NÍVEIS DE MINIJOGOS ALEATÓRIOS. CONSEGUE GANHAR O COPO DE OURO?\n\n" + "NO MODO DE RECEITA, VOCÊ TEM QUE CORTAR APENAS OS INGREDIENTES NECESSÁRIOS PARA UMA DETERMINADA RECEITA.\n\n"
                            + "FAÇA O QUE FIZER, NÃO CORTE A BOMBA!\n\n" + "É HORA DE CORTAR!";
                case 2:
                    return "CONTROLES:\n\n" + "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO" + " E PARA BAIXO PARA CORTAR EM LINHAS.\n" + "TECLA DE FUNÇÃO ESQUERDA OU 5 - CONFIRMAR A SELEÇÃO NO MENU.\n"
                            + "TECLA DE FUNÇÃO DIREITA - VOLTAR OU SAIR DO MENU, PAUSAR O JOGO.";
                case 4:
                    return "MENU";
                case 5:
                    return "VOLTAR";
                case 6:
                    return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA BAIXO PARA CORTAR!"
                            + " NÃO DEIXE OS INGREDIENTES CAIR! NÃO BATA A BOMBA!";
                case 7:
                    return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA BAIXO PARA CORTAR! CUMPRA OS OBJETIVOS EM CADA NÍVEL. NÃO BATA A BOMBA!";
                case 8:
                    return "USE 2, 5, 8 OU A TECLA DE NAVEGAÇÃO PARA CIMA, NO CENTRO E PARA BAIXO PARA CORTAR! CORTE APENAS INGREDIENTES NECESSÁRIOS PARA A RECEITA!";
                default:
                    {
                        break;
                    }
            }
        }
        // Fallback for a language outside 0 to 4 or an id with no case, for example language 0
        // with id 3.
        return "NAN";
    }

    /**
     * Splits text into lines that measure under maxWidth, breaking only at spaces and newlines,
     * and returns them in order as Strings in a Vector. A run with no earlier space on its line is
     * emitted whole even if wider. The test is a strict <, so a run measuring exactly maxWidth
     * counts as too wide. Each \n ends a line, so \n\n yields an empty line when the empty run
     * measures under maxWidth. Empty text returns an empty Vector.
     */
    public static final Vector wrapText(String text, int maxWidth) {
        // Working on a char array lets measureChars test spans in place and new String(content,
        // offset, count) cut lines out directly.
        final char content[] = text.toCharArray();
        int index;
        // Position of the last space seen on the current line. Equal to startIndex means no break
        // point on this line yet, so a space at the line start is never used as one.
        int lastSpace = 0;
        final Vector lines = new Vector();
        int contentLength = content.length;
        // Start of the line being built; everything before it has already been emitted.
        int startIndex = 0;
        for (index = 0; index < contentLength; index++) {
            // Only spaces and newlines are break points; the run from startIndex up to but not
            // including this character is measured.
            if ((content[index] == ' ') || (content[index] == '\n')) {
                // Example, if every glyph measured 10 pixels and maxWidth were 60, for "AB CD EF":
                // at index 2 "AB" measures 20 and at index 5 "AB CD" measures 50, so both fit and
                // lastSpace ends at 5 with nothing emitted yet.
                if (measureChars(content, startIndex, index - startIndex) < maxWidth) {
                    if (content[index] == '\n') {
                        // Fitting run ended by a newline: emit it without the newline and restart
                        // after it with no break point.
                        lines.addElement(new String(content, startIndex, index - startIndex));
                        startIndex = index + 1;
                        lastSpace = startIndex;
                    } else {
                        // Fitting run ended by a space: remember the space as the latest break
                        // point and keep extending the line.
                        lastSpace = index;
                    }
                } else {
                    // Too wide, but an earlier space on this line fits: emit up to that space.
                    if (lastSpace != startIndex) {
                        lines.addElement(new String(content, startIndex, lastSpace - startIndex));
                        // The next line starts at the break space itself and the current space
                        // becomes its break point. With "AB CD EF GH" and the widths above, index
                        // 8 emits "AB CD"; the tail " EF GH" measures 60, not under 60, so it
                        // splits into " EF" and "GH".
                        startIndex = lastSpace;
                        lastSpace = index;
                        if (content[index] == '\n') {
                            // Stepping back makes the loop see this newline again against the new
                            // startIndex, so it still ends a line instead of being passed over.
                            index--;
                        }
                    } else {
                        // No break point on this line, so the whole too-wide run becomes one line
                        // and the space or newline after it is dropped.
                        lines.addElement(new String(content, startIndex, index - startIndex));
                        startIndex = index + 1;
                        lastSpace = startIndex;
                    }
                }
            }
        }
        // The last line has no trailing space or newline to trigger the loop; this is skipped only
        // when startIndex has reached the end, as after a final newline that fit.
        if (startIndex < contentLength) {
            // Completing the first example, "AB CD EF" measures 80, not under 60, and lastSpace is
            // 5, so the else branch emits "AB CD" and "EF".
            if (lastSpace == startIndex || measureChars(content, startIndex, content.length - startIndex) < maxWidth) {
                lines.addElement(new String(content, startIndex, contentLength - startIndex));
            } else {
                // The remainder is too wide, so it is split at lastSpace, and the space at
                // lastSpace is left out. A remainder with no break point is kept whole above.
                lines.addElement(new String(content, startIndex, lastSpace - startIndex));
                // Only one split is made here; the second piece is taken as it is, without being
                // measured.
                lines.addElement(new String(content, lastSpace + 1, content.length - lastSpace - 1));
            }
        }
        // Requests a garbage collection, which the VM may act on or ignore, once the content array
        // is no longer needed.
        System.gc();
        return lines;
    }

    static {
        // Runs once at class initialization, after the field initializer above has set the font to
        // null, so the font exists before any static method uses it.
        if (instructionFont == null) {
            // Combines the instruction image with the FontData characters, widths and offsets
            // tables, which measuring and drawing then both depend on.
            instructionFont = new BitmapFont(new Image("/font_instructions.png"), FontData.characters, FontData.widths, FontData.offsets);
        }
    }
}
