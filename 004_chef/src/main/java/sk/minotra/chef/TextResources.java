/*
 * Returns on-screen strings for five languages and measures, wraps and draws text with one bitmap
 * font. getText branches first on Settings.language and then on a string id from 0 to 7. For some
 * ids it picks touch-screen or key-based wording from Resources.isTouchScreen. The font is built
 * in the static initializer when the class loads, and every width, height and drawing call
 * delegates to it. wrapText uses the same font's slice measurement to break a string into a Vector
 * of lines that fit a given width.
 */
package sk.minotra.chef;

import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;
import java.util.Vector;

public final class TextResources {
    /**
     * The single font shared by all measuring and drawing methods; it is null only until the
     * static initializer runs.
     */
    private static BitmapFont font = null;

    /**
     * Every case in a language block returns, so a matched id never reaches the next language
     * check. The language is read fresh on each call, so changing Settings.language affects later
     * results without any reset.
     */
    public static String getText(int id) {
        // Language 0 holds the English strings, and blocks 1 to 4 use the same id layout. A new id
        // must therefore be added to all five blocks, or some languages will return "NAN" for it.
        if (Settings.language == 0) {
            switch (id) {
                case 0: {
                    return "LOADING...";
                }
                case 1: {
                    return "AIM:\n\nHELP CHEF MARO CHOP AS MANY INGREDIENTS AS HE CAN! PLAY IN INFINITE ARCADE MODE WHERE THE ORDERS WHIZZ IN AT AN INCREDIBLE PACE - CHOP FOR YOUR LIFE! WHATEVER YOU DO, DON`T CHOP THE RANDOM DANGER TINS - YOU DON`T WANT TO CAUSE MASS FOOD POISONING!\n\nARE YOU SEEKING NEW CHALLENGES? TRY TO GAIN TROPHIES IN CHALLENGE MODE! CHOP YOUR WAY THROUGH EACH STAGE OF MINIGAMES.\n\nIT`S CHOPTIME!";
                }
                case 2: {
                    // Touch devices get the swipe wording and all others get the key wording; ids
                    // 2, 6 and 7 make this choice in every language.
                    if (Resources.isTouchScreen) {
                        return "CONTROLS:\n\nSLICE YOUR FINGER THROUGH EACH INGREDIENT TO CHOP IT! NAVIGATE IN MENU BY TAPPING MENU ITEMS.\n\n";
                    }
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL OR DOWN TO SLICE IN ROWS.\nLEFT SOFT KEY OR 5 - SELECT MENU ITEM\nRIGHT SOFT KEY - BACK OR QUIT IN MENU, PAUSE IN GAME";
                }
                case 3: {
                    return "MENU ITEMS DESCRIPTION:\n1. PLAY - CHOOSE GAME MODE AND START PLAYING\n2. INSTRUCTIONS - AIM OF THE GAME, CONTROLS, DESCRIPTION OF THE MAIN MENU ITEMS\n3. ABOUT - GAME DEVELOPER, NAME OF THE GAME AND VERSION\n4. SOUND ON, OFF - TURN ON, OFF SOUNDS\n5. QUIT - EXIT GAME\n";
                }
                case 4: {
                    return "MENU";
                }
                case 5: {
                    return "BACK";
                }
                case 6: {
                    if (Resources.isTouchScreen) {
                        return "SLIDE WITH FINGER TO CHOP! DON`T LET THE GOOD STUFF FALL! DON`T HIT POISON CANS!";
                    }
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL AND DOWN TO CHOP! DON`T LET THE GOOD STUFF FALL! DON`T HIT POISON CANS!";
                }
                case 7: {
                    if (Resources.isTouchScreen) {
                        return "SLIDE WITH FINGER TO CHOP! DON`T HIT POISON CANS!";
                    }
                    return "USE 2, 5, 8 OR NAVIGATION KEY UP, CENTRAL AND DOWN TO CHOP! DON`T HIT POISON CANS!";
                }
            }
        }
        if (Settings.language == 1) {
            switch (id) {
                case 0: {
                    return "CHARGEMENT...";
                }
                case 1: {
                    return "LE BUT:\n\nAIDEZ LE CHEF MARO \u00c0 HACHER LE PLUS D`INGR\u00c9DIENTS POSSIBLE! R\u00c9ALISEZ LA MEILLEURE PIZZA TOUT EN \u00c9VITANT LES BO\u00ceTES TOXIQUES QUI RUINERONT VOTRE PR\u00c9PARATION.\n\n";
                }
                case 2: {
                    if (Resources.isTouchScreen) {
                        return "CONTR\u00d4LS\n\nGLISSEZ VOTRE DOIGT SUR CHAQUE INGR\u00c9DIENT POUR LE D\u00c9COUPER. NAVIGUEZ-VOUS DANS LE MENU EN APPUYANT SUR LES \u00c9L\u00c9MENTS DU MENU.";
                    }
                    return "CONTR\u00d4LS\n\nUTILISEZ LES TOUCHES 2, 5, 8 OU LES TOUCHES DE NAVIGATION CENTRALE, HAUT, BAS, POUR COUPER LES INGR\u00c9DIENTS.\nTOUCHE DE FONCTION GAUCHE OU 5 \u2013 S\u00c9LECTIONNEZ LES \u00c9L\u00c9MENTS DU MENU\nTOUCHE DE FONCTION DROITE \u2013 RETOUR OU QUITTER DANS LE MENU, PAUSE EN JEU\n";
                }
                case 3: {
                    return "DESCRIPTION DES OBJETS DU MENU:\n1. JOUER - CHOISISSEZ LE MODE DU JEU ET COMMENCEZ \u00c0 JOUER\n2. INSTRUCTIONS - LE BUT DU JEU, CONTR\u00d4LES, DESCRIPTION DES OBJETS DU MENU PRINCIPAL\n3. \u00c0 PROPOS - LE D\u00c9VELOPPEUR DU JEU, LE NOM DU JEU ET LA VERSION\n4. SON ON, OFF - ALLUMER, \u00c9TEINDRE LE SON\n5. QUITTER - SORTIR LE JEU\n";
                }
                case 4: {
                    return "MENU";
                }
                case 5: {
                    return "RETOUR";
                }
                case 6: {
                    if (Resources.isTouchScreen) {
                        return "FAITES GLISSER VOTRE DOIGT POUR COUPER. NE LAISSEZ PAS LES BONS INGR\u00c9DIENTS TOMBER! NE TRANCHER PAS LES BO\u00ceTES EMPOISONN\u00c9ES!";
                    }
                    return "UTILISEZ LES TOUCHES 2, 5, 8, OU LES TOUCHES DE NAVIGATION POUR TRANCHER.  NE LAISSEZ PAS LES BONS INGR\u00c9DIENTS TOMBER! NE TOUCHER PAS LES BO\u00ceTES EMPOISONN\u00c9ES!";
                }
                case 7: {
                    if (Resources.isTouchScreen) {
                        return "FAITES GLISSER VOTRE DOIGT POUR COUPER. NE TRANCHER PAS LES BO\u00ceTES EMPOISONN\u00c9ES!";
                    }
                    return "UTILISEZ LES TOUCHES 2, 5, 8, OU LES TOUCHES DE NAVIGATION POUR TRANCHER.  NE TOUCHER PAS LES BO\u00ceTES EMPOISONN\u00c9ES!";
                }
            }
        }
        if (Settings.language == 2) {
            switch (id) {
                case 0: {
                    return "LADEN...";
                }
                case 1: {
                    return "ZIEL DES SPIELS:\nHELFE DEN CHEFKOCH MARO UND HACKE JE MEHR ZUTATEN! SPIELE IM UNENDLICHEM ARCADE MODE, WO DIE BESTELLUNGEN ENORM SCHNELL KOMMEN - DU MUSST UM DEIN LEBEN HACKEN! WAS IMMER DU MACHST, TREFFE DIE GEF\u00c4HRLICHEN KONSERVEN NICHT - BESTIMMT WILLST DU NICHT EINE MASSENVERGIFTUNG MIT ESSEN VERURSACHEN!\n\nES ZIEHEN DICH HERAUSFORDERUNGEN AN? VERSUCHE TROPH\u00c4EN IM HERAUSFORDERUNGSMODUS ZU GEWINNEN! HACKE DICH DURCH ALLE NIVEAUS IN DEN MINIGAMES DURCH.\n\nES IST HACKENZEIT!";
                }
                case 2: {
                    if (Resources.isTouchScreen) {
                        return "STEUERUNG\n\nSCHNEIDE MIT DEM FINGER \u00dcBER DIE ZUTATEN UND ZERHACKE SIE! NAVIGATION DURCH DAS MEN\u00dc AN DIE ARTIKEL.";
                    }
                    return "STEUERUNG\n\nBENUTZE 2, 5, 8 ODER DIE OBERE UNTERE UND ZENTRALE NAVIGATIONSTASTE UM IN REIHEN ZU HACKEN.\nLINKE FUNKTIONSTASTE ODER 5 - DIE WAHL IM MEN\u00dc BEST\u00c4TIGEN\nRECHTE FUNKTIONSTASTE - ZUR\u00dcCK ODER QUIT IM MEN\u00dc, PAUSE IM SPIEL";
                }
                case 3: {
                    return "BESCHREIBUNG DER MEN\u00dcITEMS:\n\n1. SPIELEN - SPIELREGIME WAHL UND SPIELSTART\n2. INSTRUKTIONEN - ZIEL DES SPIELS, STEUERUNG UND BESCHREIBUNG DER MEN\u00dcITEMS\n3. \u00dcBER DAS SPIEL - DEVELOPER, NAME UND SPIELVERSION\n4. TON AN,AUS - TON ANSCHALTEN ODER AUSSCHALTEN\n5. ENDE - APPLIKATION AUSSCHALTEN";
                }
                case 4: {
                    return "MEN\u00dc";
                }
                case 5: {
                    return "ZUR\u00dcCK";
                }
                case 6: {
                    if (Resources.isTouchScreen) {
                        return "LASSE DIE ZUTATEN NICHT FALLEN! TREFFE DIE GIFTKONSERVEN NICHT!\n";
                    }
                    return "BENUTZE 2, 5, 8 ODER DIE OBERE, UNTERE UND ZENTRALE NAVIGATIONSTASTE UM ZU HACKEN! LASSE DIE ZUTATEN NICHT FALLEN! TREFFE DIE GIFTKONSERVEN NICHT!";
                }
                case 7: {
                    if (Resources.isTouchScreen) {
                        return "TREFFE DIE GIFTKONSERVEN NICHT!";
                    }
                    return "BENUTZE 2, 5, 8 ODER DIE OBERE, UNTERE UND ZENTRALE NAVIGATIONSTASTE UM ZU HACKEN! TREFFE DIE GIFTKONSERVEN NICHT!";
                }
            }
        }
        if (Settings.language == 3) {
            switch (id) {
                case 0: {
                    return "CARGANDO...";
                }
                case 1: {
                    return "OBJETIVO DEL JUEGO:\n\u00a1AYUDA AL CHEF MARO PARTIR MUCHOS M\u00c1S INGREDIENTES! \u00a1JUEGA EN EL MODO INFINITO DE ARCADE DONDE LOS PEDIDOS VUELAN EN UNA VELOCIDAD INCRE\u00cdBLE - TIENES QUE PARTIR COMO SI TE JUGAR\u00cdAS TU PROPIA VIDA! \u00a1HAGAS LO QUE HAGAS, EVITA ALCANZAR LAS LATAS PELIGROSAS - NO QUERR\u00c1S PROVOCAR UNA INTOXICACI\u00d3N MASIVA DE ALIMENTOS! \u00bfTE ATRAEN LOS DESAF\u00cdOS? \u00a1INTENTA CONSEGUIR TROFEOS EN MODO DE DESAF\u00cdOS! PASA CORTANDO TODOS LOS NIVELES DE MINI-JUEGOS. \u00a1ES LA HORA DE CORTAR!";
                }
                case 2: {
                    if (Resources.isTouchScreen) {
                        return "CONTROL\n\nCORTA CON EL DEDO LOS INGREDIENTES Y PARTELOS! NAVEGA A TRAV\u00c9S DE LOS \u00cdTEMS DEL MEN\u00da.";
                    }
                    return "CONTROL\n\nUTILIZA 2, 5, 8 O LA TECLA DE NAVEGACI\u00d3N HACIA ARRIBA, ABAJO O LA DEL MEDIO PARA PARTIR EN FILAS.\nLA TECLA FUNCIONAL DE IZQUIERDA O 5 - CONFIRMAR LA SELECCI\u00d3N EN EL MEN\u00da\nLA TECLA FUNCIONAL DE DERECHA - VOLVER O SALIR DEL MEN\u00da, PAUSA DEL JUEGO";
                }
                case 3: {
                    return "DESCRIPCI\u00d3N DE LOS \u00cdTEMS DEL MEN\u00da:\n1. JUGAR - SELECCI\u00d3N DEL MODO DE JUEGO Y EL INICIO DEL JUEGO\n2. INSTRUCCIONES - OBJETIVO DEL JUEGO, CONTROL Y DESCRIPCI\u00d3N DE LOS ITEMS DEL MEN\u00da PRINCIPAL\n3. SOBRE EL JUEGO - CREADOR, NOMBRE Y VERSI\u00d3N DEL JUEGO\n4. ON, OFF DE SONIDO - ENCIENDE O APAGA LOS SONIDOS\n5. FIN - SALIR DE LA APLICACI\u00d3N";
                }
                case 4: {
                    return "MEN\u00da";
                }
                case 5: {
                    return "ATR\u00c1S";
                }
                case 6: {
                    if (Resources.isTouchScreen) {
                        return "\u00a1DESLIZA EL DEDO PARA PARTIR! \u00a1NO DEJES CAER LOS CONDIMENTOS! \u00a1NO DES CON LAS LATAS ENVENEDADAS!";
                    }
                    return "\u00a1UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACI\u00d3N HACIA ARRIBA, ABAJO Y LA DEL MEDIO PARA PARTIR! \u00a1NO DEJES CAER LOS CONDIMENTOS! \u00a1NO DES CON LAS LATAS ENVENEDADAS!";
                }
                case 7: {
                    if (Resources.isTouchScreen) {
                        return "\u00a1DESLIZA EL DEDO PARA PARTIR! \u00a1NO DES CON LAS LATAS ENVENEDADAS!";
                    }
                    return "\u00a1UTILIZA 2, 5, 8 O LA TECLA DE NAVEGACI\u00d3N HACIA ARRIBA, ABAJO Y LA DEL MEDIO PARA PARTIR!  \u00a1NO DES CON LAS LATAS ENVENEDADAS!";
                }
            }
        }
        if (Settings.language == 4) {
            switch (id) {
                case 0: {
                    return "A CARREGAR...";
                }
                case 1: {
                    return "OBJETIVO DO JOGO:\nAJUDE O COZINHEIRO-CHEFE MARO A CORTAR O MAIOR N\u00daMERO POSS\u00cdVEL DOS INGREDIENTES! JOGUE NO MODO \u00c1RCADE INFINITO, ONDE AS ENCOMENDAS VOAM NUMA VELOCIDADE INCR\u00cdVEL - VOC\u00ca TEM QUE CORTAR PELA VIDA! FA\u00c7A O QUE FIZER, MAS N\u00c3O ACERTE AS LATAS PERIGOSAS - N\u00c3O QUER CAUSAR UMA INTOXICA\u00c7\u00c3O ALIMENTAR EM MASSA!\n\nVOC\u00ca GOSTA DE DESAFIOS? TENTE GANHAR OS TROF\u00c9US NO MODO DE DESAFIOS! CORTE ATRAV\u00c9S TODOS OS N\u00cdVEIS DE MINIJOGOS.\n\n\u00c9 HORA DE CORTAR!";
                }
                case 2: {
                    if (Resources.isTouchScreen) {
                        return "CONTROLE\n\nUSE O DEDO PARA CORTAR OS INGREDIENTES! NAVEGUE PELO MENU PARA OS ITENS.";
                    }
                    return "CONTROLE\n\nUSE 2, 5, 8 OU A TECLA DE NAVEGA\u00c7\u00c3O EM CIMA, NO CENTRO E EMBAIXO PARA CORTAR EM  LINHAS!\nTECLA DE NAVEGA\u00c7\u00c3O ESQUERDA OU 5 - CONFIRMAR A SELE\u00c7\u00c3O NO MENU\nTECLA DE NAVEGA\u00c7\u00c3O DIREITA - VOLTAR OU SAIR DO MENU, PAUSAR O JOGO";
                }
                case 3: {
                    return "DESCRI\u00c7\u00c3O DOS ITENS NO MENU\n1. JOGAR - SELECIONAR O MODO DO JOGO, INICIAR O JOGO\n2. INSTRU\u00c7\u00d5ES - OBJETIVO DO JOGO, CONTROLE, DESCRI\u00c7\u00c3O DOS ITENS DO MENU PRINCIPAL\n3. SOBRE O JOGO - O AUTOR DO JOGO, NOME E VERS\u00c3O DO JOGO\n4. LIGAR, DESLIGAR SOM - LIGA OU DESLIGA SOM\n5. FIM - DESLIGAR APLICA\u00c7\u00c3O";
                }
                case 4: {
                    return "MENU";
                }
                case 5: {
                    return "VOLTAR";
                }
                case 6: {
                    if (Resources.isTouchScreen) {
                        return "DESLIZE O DEDO PARA CORTAR! N\u00c3O DEIXE OS INGREDIENTES CA\u00cdREM! N\u00c3O ACERTE NAS LATAS ENVENENADAS!";
                    }
                    return "USE 2, 5, 8 OU A TECLA DE NAVEGA\u00c7\u00c3O EM CIMA, NO CENTRO E EMBAIXO PARA CORTAR! N\u00c3O DEIXE OS INGREDIENTES CA\u00cdREM! N\u00c3O ACERTE NAS LATAS ENVENENADAS!";
                }
                case 7: {
                    if (Resources.isTouchScreen) {
                        return "DESLIZE O DEDO PARA CORTAR! N\u00c3O ACERTE NAS LATAS ENVENENADAS!";
                    }
                    return "USE 2, 5, 8 OU A TECLA DE NAVEGA\u00c7\u00c3O EM CIMA, NO CENTRO E EMBAIXO PARA CORTAR! N\u00c3O ACERTE NAS LATAS ENVENENADAS!";
                }
            }
        }
        // Reached only when the language is outside 0 to 4 or the id is outside 0 to 7, since
        // every language block covers ids 0 through 7.
        return "NAN";
    }

    /**
     * Width of the whole string as the shared font measures it; wrapText compares slices against
     * limits in the same units.
     */
    public static final int textWidth(String text) {
        return font.getTextWidth(text);
    }

    /**
     * Measures a slice of a char array without building a String, which lets wrapText test each
     * candidate line in place while scanning.
     */
    private static int charsWidth(char[] chars, int ofs, int len) {
        return font.getCharsWidth(chars, ofs, len);
    }

    public static final int getFontHeight() {
        return font.getHeight();
    }

    public static void drawText(Graphics g, int x, int y, String s) {
        font.drawTextAtPos(g, x, y, s);
    }

    // Splits the text at spaces and newlines into lines narrower than maxWidth.
    public static final Vector wrapText(String str, int maxWidth) {
        // prevSpaceIndex holds the last break point that still fit. A value equal to lineStart
        // means none has been seen on this line yet, so a space at the line start counts as no
        // break point.
        char[] chars = str.toCharArray();
        // Lines are returned in order as Strings. No separator characters are added, and a newline
        // that ends a line is dropped from it.
        Vector lines = new Vector();
        int length = chars.length;
        // First index of the line being built; everything before it has already been emitted.
        int lineStart = 0;
        int prevSpaceIndex = 0;
        // Only spaces and newlines are examined. The candidate line runs from lineStart up to but
        // not including i, and it must be strictly narrower than maxWidth, so a line exactly
        // maxWidth wide counts as overflowing.
        for (int i = 0; i < length; ++i) {
            if (chars[i] != ' ' && chars[i] != '\n') continue;
            if (TextResources.charsWidth(chars, lineStart, i - lineStart) < maxWidth) {
                // A newline that fits ends the line at once. Setting both indexes to i+1 starts
                // the next line with no break point remembered.
                if (chars[i] == '\n') {
                    lines.addElement(new String(chars, lineStart, i - lineStart));
                    prevSpaceIndex = lineStart = i + 1;
                    continue;
                }
                // A space that still fits replaces the previous break point, so an overflow always
                // breaks at the last space that fit.
                prevSpaceIndex = i;
                continue;
            }
            // On overflow with a remembered break point, the line up to that break is emitted. The
            // next line begins at the break itself, so it starts with the space character. Trace
            // with every char 10 wide and maxWidth 60, on "AB CD EF GH": breaks are remembered at
            // 2 and 5, and then at 8 "AB CD EF" measures 80. "AB CD" is emitted, and lineStart
            // moves to 5 with break point 8.
            if (prevSpaceIndex != lineStart) {
                lines.addElement(new String(chars, lineStart, prevSpaceIndex - lineStart));
                lineStart = prevSpaceIndex;
                // the separator that overflowed is the next break point
                prevSpaceIndex = i;
                // a newline that did not fit is handled again on the next pass
                if (chars[i] == '\n') {
                    --i;
                }
                continue;
            }
            // With no break point on this line, a single word wider than maxWidth is emitted whole
            // up to the separator, and the next line starts after that separator.
            lines.addElement(new String(chars, lineStart, i - lineStart));
            prevSpaceIndex = lineStart = i + 1;
        }
        // Handles text after the last line emitted in the loop; an empty string skips this and
        // returns an empty Vector.
        if (lineStart < chars.length) {
            // A tail that is too wide is split once, at the remembered break point. A tail with no
            // break point is kept whole, as in the loop.
            if (prevSpaceIndex == lineStart || TextResources.charsWidth(chars, lineStart, chars.length - lineStart) < maxWidth) {
                lines.addElement(new String(chars, lineStart, chars.length - lineStart));
            } else {
                // Trace on "AB CD EF" at 10 per char with maxWidth 60: breaks at 2 and 5, and the
                // 80-wide tail gives "AB CD" here and "EF" below. Continuing the loop trace, the
                // tail " EF GH" from 5 is 60 wide, so it splits into " EF" and "GH".
                lines.addElement(new String(chars, lineStart, prevSpaceIndex - lineStart));
                // Unlike the split inside the loop, this second part starts after the space at
                // prevSpaceIndex, so it carries no leading space.
                lines.addElement(new String(chars, prevSpaceIndex + 1, chars.length - prevSpaceIndex - 1));
            }
        }
        System.gc();
        return lines;
    }

    static {
        // Runs once when the class is first initialized, so font is set before any other static
        // method here uses it. The image resource and the three FontTables arrays are handed
        // together to BitmapFont.
        if (font == null) {
            font = new BitmapFont(new Image("/font_instructions.png"), FontTables.characters, FontTables.widths, FontTables.offsets);
        }
    }
}
