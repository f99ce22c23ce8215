/*
 * Holds the game's on-screen text in five languages and measures and draws that text with one
 * shared bitmap font. The public static language field selects the translation, and getText and
 * getRecipeName read it on every call. Changing it affects the next lookup but not strings already
 * fetched. UI phrases are looked up by numeric index through one switch per language, and recipe
 * names by position in five parallel arrays. getLanguageName answers indices 12 to 16, which
 * getText leaves out, and measureText, getLineHeight and drawText all go through the same
 * BitmapFont instance.
 */
package sk.minotra.chefninja;

import simple.video.BitmapFont;
import simple.video.Graphics;

/**
 * All members are static, so the language setting and the font form one shared state for the whole
 * program.
 */
public final class GameStrings
{

    // 0 = English, 1 = French, 2 = German, 3 = Spanish, 4 = Portuguese
    public static int language = 0;

    /**
     * Returns a fixed string that does not go through getText, so it is the same whatever language
     * is selected.
     */
    public static String getVersion()
    {
        return "CHEF NINJA, V 1.0.0";
    }

    /**
     * Gives each language's name in that language, and the same five names come back whatever
     * language is currently selected. The index is the language number plus 12, in the order of
     * the language codes: language 2 is asked for as getLanguageName(14) and returns DEUTSCH.
     * These indices 12 to 16 are exactly the ones missing from getText's numbering, where getText
     * itself returns NAN.
     */
    public static String getLanguageName( int index )
    {
        switch ( index )
        {
            case 12:
                return "ENGLISH";
            case 13:
                return "FRANÇAIS";
            case 14:
                return "DEUTSCH";
            case 15:
                return "ESPAÑOL";
            case 16:
                return "PORTUGUÊS";
        }
        // Any index outside 12 to 16 ends here, including the language numbers 0 to 4 themselves.
        // It gets the same NAN marker that getText uses for unknown indices.
        return "NAN";
    }

    /**
     * Built once during class initialization, which happens on the first use of any static member
     * of this class, even reading language or calling getVersion. The font is constructed from
     * whatever GameResources.fontImage and the FontData tables hold at that moment, so they need
     * to be ready before GameStrings is first touched. Reassigning those fields later does not
     * rebuild this font.
     */
    private static BitmapFont renderer = new BitmapFont( GameResources.fontImage , FontData.characters , FontData.charWidths , FontData.charOffsets );

    /**
     * English recipe names, which are also the fallback table in getRecipeName. Every recipe array
     * has 19 entries, and the five arrays are parallel: the same index is the same dish in each
     * language. Valid recipe indices are therefore 0 to 18, and a new dish must be added at the
     * same position in all five arrays.
     */
    private static String recipeNamesEn[] = new String[]
    {
        "pineapple juice",
        "scrambled eggs",
        "pineapple pie",
        "halászlé soup",
        "corn cake",
        "tomato cocktail",
        "vegetarian lecho",
        "mushroom spread with cheese",
        "broccoli soup",
        "fish spread with garlic and cheese",
        "salami rose",
        "scrambled eggs with mushrooms and cheese",
        "onion quiché",
        "pizza",
        "baked broccoli",
        "vegetable salad",
        "baked fish",
        "skewered vegetables with salami",
        "baked pineaple with cheese"
    };

    /**
     * German names, chosen when language is 2; same order and length as the English table.
     */
    private static String recipeNamesDe[] =
    {
        "Ananassaft",
        "Rührei",
        "Ananaskuchen",
        "Fischsuppe",
        "Maiskuchen",
        "Tomaten-Cocktail",
        "Vegetarisches Letscho",
        "Pilzaufstrich mit Käse",
        "Brokkolisuppe",
        "Fischaufstrich mit Knoblauch und Käse",
        "Salami-Rosen",
        "Rührei mit Pilzen und Käse",
        "Knoblauch-Quiche",
        "Pizza",
        "Gebratener Brokkoli",
        "Gemüsesalat",
        "Gebratener Fisch",
        "Gemüsespiess mit Salami",
        "Gebratene Ananas mit Käse"
    };

    /**
     * Spanish names, chosen when language is 3; same order and length as the English table.
     */
    private static String recipeNamesEs[] =
    {
        "zumo de piña",
        "huevos revueltos",
        "pastel de piña",
        "sopa de pescado",
        "pastel de maíz",
        "batido de tomate",
        "revuelto de verdura",
        "pasta de setas y queso para untar",
        "sopa de brócoli",
        "pasta de pescado, ajo y queso para untar",
        "rosa de salami",
        "huevos revueltos con setas y queso",
        "quiche con cebolla",
        "pizza",
        "gratinado de brócoli",
        "ensalada mixta",
        "pescado al horno",
        "brocheta de verduras con salami",
        "gratinado de piña con queso"
    };

    /**
     * French names, chosen when language is 1; same order and length as the English table.
     */
    private static String recipeNamesFr[] =
    {
        "jus d'ananas",
        "oeufs brouillés",
        "tarte d’ananas",
        "soupe halászlé",
        "gâteau de maïs",
        "cocktail de tomate",
        "lecho végétarien",
        "crème de champignon et de fromage",
        "soupe aux brocolis",
        "pâté de poisson à l'ail et au fromage",
        "salami",
        "oeufs brouillés avec champignons et fromage",
        "quiche à l'oignon",
        "pizza",
        "gratin de brocolis",
        "salade de légumes",
        "gratin de poisson",
        "brochettes de légumes avec salami",
        "gratin d'ananas avec du fromage"
    };

    /**
     * Portuguese names, chosen when language is 4; same order and length as the English table.
     */
    private static String recipeNamesPt[] =
    {
        "suco de abacaxi",
        "ovos mexidos",
        "bolo de abacaxi",
        "halászlé",
        "torta de milho",
        "tomate cocktail",
        "lecsó vegetariano",
        "patê de cogumelos com queijo",
        "sopa de brócolis",
        "patê de alho, queijo e peixe",
        "rosa de linguiça",
        "ovos mexidos com queijo e cogumelos",
        "torta de cebola (quiche)",
        "pizza",
        "brócolis assado",
        "salada de legumes",
        "peixe assado",
        "espeto de legumes com linguiça",
        "abacaxi assado com queijo"
    };


    /**
     * Returns the UI phrase for an index in the current language. Each language has its own if
     * block whose switch returns directly on a match. An unmatched index leaves the block, the
     * later blocks cannot match because language holds one value, and control reaches the final
     * NAN. All five switches list the same indices: 0 to 11, 17 to 20, 26 to 44, 46 to 54, 56, 58,
     * 60 and 61. Any other index, negative or above 61, yields NAN, as does any language outside 0
     * to 4.
     */
    public static String getText( int index )
    {

        // English block for language 0. The phrases in every block are stored already in capitals,
        // unlike recipe names, which getRecipeName upper-cases when asked.
        if ( language == 0 )
        {

            switch ( index )
            {
                case 0:
                    return "LOADING...";
                case 1:
                    return "ENABLE SOUNDS?";
                case 2:
                    return "PLAY";
                case 3:
                    return "INSTRUCTIONS";
                case 4:
                    return "QUIT?";
                case 5:
                    return "MENU";
                case 6:
                    return "ABOUT";
                case 7:
                    return "LEVEL";
                case 8:
                    return "GAME OVER!";
                case 9:
                    return "CONGRATULATIONS!";
                case 10:
                    return "MAIN MENU?";
                case 11:
                    return "RESTART";
                // Indices 12 to 16 have no case here in any language. Those are the numbers
                // getLanguageName answers, and getText returns NAN for them.
                case 17:
                    return "ROUND";
                case 18:
                    return "SCORE:";
                case 19:
                    return "TIME:";
                case 20:
                    return "RESTART?";
                // Indices 21 to 25 have no case in any language, so asking for them falls through
                // to NAN.
                case 26:
                    return "SOUND?";
                // Ends with a space so it can be joined directly with index 28 or 29. For example,
                // getText(27) + getText(29) gives SOUND ON in English and SON OUI in French.
                case 27:
                    return "SOUND ";
                case 28:
                    return "OFF";
                case 29:
                    return "ON";
                case 30:
                    return "ARCADE";
                case 31:
                    return "CHALLENGE";
                case 32:
                    return "RECIPES";
                case 33:
                    return "LIFE LOST!";
                case 34:
                    return "LIVES";
                case 35:
                    return "FINAL CHALLENGE";
                case 36:
                    return "BEST SCORE:";
                case 37:
                    return "BONUS:";
                case 38:
                    return "BETTER LUCK NEXT TIME!";
                case 39:
                    return "FIASCO!";
                case 40:
                    return "TRY AGAIN!";
                case 41:
                    return "OUT OF TIME!";
                // Indices 42, 43 and 44 are fragments that carry their own spacing, so values can
                // be concatenated between them. For example, getText(43) + 30 + getText(44) gives
                // IN 30 SECONDS! in English or EN 30 SECONDS! in French. Index 45 has no case and
                // returns NAN.
                case 42:
                    return "CHOP ";
                case 43:
                    return "IN ";
                case 44:
                    return " SECONDS!";
                case 46:
                    return "CHOP NINJA HARD PIZZA!";
                case 47:
                    return "NEW BEST SCORE!";
                case 48:
                    return "CONTINUE?";
                // Indices 49 and 51 return identical text in every language, while their partners
                // 50 and 52 differ, so each pair is addressed by its own numbers. Indices 55, 57
                // and 59 have no case and return NAN.
                case 49:
                    return "WELL DONE!";
                case 50:
                    return "NOW GO FOR THE SILVER CUP!";
                case 51:
                    return "WELL DONE!";
                case 52:
                    return "NOW GO FOR THE GOLDEN CUP!";
                case 53:
                    return "GREAT JOB!";
                case 54:
                    return "THE GOLDEN TROPHY IS YOURS!";
                case 56:
                    return "GET 2 STARS IN EACH LEVEL!";
                case 58:
                    return "GET 3 STARS IN EACH LEVEL!";
                case 60:
                    return "ALL STARS! NINJA MEMORY!";
                // This is the highest index any switch answers. In English it differs from index
                // 35 only by the exclamation mark.
                case 61:
                    return "FINAL CHALLENGE!";
            }
        }

        // French block for language 1. It answers the same indices as the English switch, so a
        // phrase added in one block must be added under the same index in all five, or that
        // language shows NAN.
        if ( language == 1 )
        {

            switch ( index )
            {
                case 0:
                    return "CHARGEMENT...";
                case 1:
                    return "ALLUMER LA MUSIQUE?";
                case 2:
                    return "JOUER";
                case 3:
                    return "INSTRUCTIONS";
                case 4:
                    return "ARRÊTER?";
                case 5:
                    return "MENU";
                case 6:
                    return "A PROPOS";
                case 7:
                    return "NIVEAU";
                case 8:
                    return "FIN DU JEU!";
                case 9:
                    return "FÉLICITATIONS!";
                case 10:
                    return "MENU PRINCIPAL?";
                case 11:
                    return "RECOMMENCER";
                case 17:
                    return "ÉTAPE";
                case 18:
                    return "SCORE:";
                case 19:
                    return "TEMPS:";
                case 20:
                    return "RECOMMENCER?";
                case 26:
                    return "SON?";
                case 27:
                    return "SON ";
                case 28:
                    return "NON";
                case 29:
                    return "OUI";
                case 30:
                    return "ARCADE";
                case 31:
                    return "DÉFI";
                case 32:
                    return "RECETTES";
                case 33:
                    return "VIE PERDUE!";
                case 34:
                    return "VIES";
                case 35:
                    return "LE DERNIER DÉFI";
                case 36:
                    return "MEILLEUR SCORE:";
                case 37:
                    return "BONUS:";
                case 38:
                    return "BONNE CHANCE LA PROCHAIN FOIS!";
                case 39:
                    return "PERDU!";
                case 40:
                    return "ESSAYEZ DE NOUVEAU!";
                case 41:
                    return "TEMPS ÉCOULÉ!";
                case 42:
                    return "TRANCHEZ ";
                case 43:
                    return "EN ";
                case 44:
                    return " SECONDS!";
                case 46:
                    return "DONNEZ TOUT CE QUE VOUS AVEZ!";
                case 47:
                    return "NOUVEAU MEILLEUR SCORE!";
                case 48:
                    return "CONTINUER?";
                case 49:
                    return "BON TRAVAIL!";
                case 50:
                    return "LA COUPE D`ARGENT VOUS ATTEND!";
                case 51:
                    return "BON TRAVAIL!";
                case 52:
                    return "LA COUPE D`OR VOUS ATTEND!";
                case 53:
                    return "BIEN JOUÉ!";
                case 54:
                    return "VOUS OBTENEZ LE TROPHÉE D`OR!";
                case 56:
                    return "GAGNEZ 2 ÉTOILES DANS CHAQUE ÉTAPE!";
                case 58:
                    return "GAGNEZ 3 ÉTOILES DANS CHAQUE ÉTAPE!";
                case 60:
                    return "TOUTES LES ÉTOILES! MÉMOIRE D`UN NINJA!";
                case 61:
                    return "LE DERNIER DÉFI!";
            }
        }

        // German block for language 2, with the same index set as the other blocks.
        if ( language == 2 )
        {

            switch ( index )
            {
                case 0:
                    return "LADEN...";
                case 1:
                    return "MUSIK EINSCHALTEN?";
                case 2:
                    return "SPIEL";
                case 3:
                    return "ANLEITUNG";
                case 4:
                    return "ENDE?";
                case 5:
                    return "MENÜ";
                case 6:
                    return "ÜBER SPIEL";
                case 7:
                    return "LEVEL";
                case 8:
                    return "SPIELENDE!";
                case 9:
                    return "GRATULATION!";
                case 10:
                    return "HAUPTMENÜ?";
                case 11:
                    return "NEUSTART";
                case 17:
                    return "RUNDE";
                case 18:
                    return "SCORE:";
                case 19:
                    return "ZEIT:";
                case 20:
                    return "NEUSTART?";
                case 26:
                    return "TON?";
                case 27:
                    return "TON ";
                case 28:
                    return "AUS";
                case 29:
                    return "AN";
                case 30:
                    return "ARKADE";
                case 31:
                    return "AUFGABE";
                case 32:
                    return "REZEPTE";
                case 33:
                    return "LEBEN VERLOREN!";
                case 34:
                    return "LEBEN";
                case 35:
                    return "LETZTE AUFGABE";
                case 36:
                    return "HÖCHSTLEISTUNG:";
                case 37:
                    return "BONUS:";
                case 38:
                    return "VIEL GLÜCK BEIM NÄCHSTEN MAL!";
                case 39:
                    return "FIASKO!";
                case 40:
                    return "VERSUCHE ES NOCH MAL!";
                case 41:
                    return "ZEIT AUS!";
                case 42:
                    return "SCHNEIDE ";
                case 43:
                    return "IN ";
                case 44:
                    return " SEKUNDEN!";
                case 46:
                    return "SCHNEIDE NINJAHARTE PIZZA!";
                case 47:
                    return "NEUE HÖCHSTLEISTUNG!";
                case 48:
                    return "WEITER?";
                case 49:
                    return "WUNDERBAR!";
                case 50:
                    return "HOL DIR JETZT DEN SILBERPOKAL!";
                case 51:
                    return "WUNDERBAR!";
                case 52:
                    return "HOL DIR JETZT DEN GOLDPOKAL!";
                case 53:
                    return "GUTE ARBEIT!";
                case 54:
                    return "DER GOLDPOKAL GEHÖRT DIR!";
                case 56:
                    return "SAMMLE 2 STERNE IN JEDER STUFE!";
                case 58:
                    return "SAMMLE 3 STERNE IN JEDER STUFE!";
                case 60:
                    return "ALLE STERNE! NINJA-GEDÄCHTNIS!";
                case 61:
                    return "LETZTE AUFGABE!";
            }
        }
        // Spanish block for language 3. The opening ¿ and ¡ marks are part of the strings
        // themselves, so they are included whenever the whole string is measured or drawn.
        if ( language == 3 )
        {

            switch ( index )
            {
                case 0:
                    return "CARGANDO...";
                case 1:
                    return "¿ENCENDER LA MÚSICA?";
                case 2:
                    return "JUEGO";
                case 3:
                    return "INSTRUCCIONES";
                case 4:
                    return "¿FIN?";
                case 5:
                    return "MENÚ";
                case 6:
                    return "ACERCA DE";
                case 7:
                    return "NIVEL";
                case 8:
                    return "¡FIN DEL JUEGO!";
                case 9:
                    return "¡ENHORABUENA!";
                case 10:
                    return "¿MENÚ PRINCIPAL?";
                case 11:
                    return "REINICIAR";
                case 17:
                    return "RONDA";
                case 18:
                    return "PUNTOS:";
                case 19:
                    return "TIEMPO:";
                case 20:
                    return "¿REINICIAR?";
                case 26:
                    return "¿SONIDO?";
                case 27:
                    return "SONIDO ";
                case 28:
                    return "NO";
                case 29:
                    return "SI";
                case 30:
                    return "ARCADE";
                case 31:
                    return "DESAFÍO";
                case 32:
                    return "RECETAS";
                case 33:
                    return "¡HAS PERDIDO LA VIDA!";
                case 34:
                    return "VIDAS";
                case 35:
                    return "DESAFÍO FINAL";
                case 36:
                    return "LA MEJOR PUNTUACIÓN:";
                case 37:
                    return "BONIFICACIÓN:";
                case 38:
                    return "¡MÁS SUERTE LA PRÓXIMA VEZ!";
                case 39:
                    return "¡FIASCO!";
                case 40:
                    return "¡INTÉNTALO DE NUEVO!";
                case 41:
                    return "¡SE HA ACABADO EL TIEMPO!";
                case 42:
                    return "¡CORTA ";
                case 43:
                    return "POR ";
                case 44:
                    return " SEGUNDOS!";
                case 46:
                    return "¡CORTA DURA NIJA PIZZA!";
                case 47:
                    return "¡LA MEJOR PUNTUACIÓN NUEVA!";
                case 48:
                    return "¿CONTINUAR?";
                case 49:
                    return "¡EXCELENTE!";
                case 50:
                    return "¡AHORA CONSIGUE EL TROFEO DE PLATA!";
                case 51:
                    return "¡EXCELENTE!";
                case 52:
                    return "¡AHORA CONSIGUE EL TROFEO DE ORO!";
                case 53:
                    return "¡BUEN TRABAJO!";
                case 54:
                    return "¡EL TROFEO DE ORO ES TUYO!";
                case 56:
                    return "¡CONSIGUE 2 ESTRELLAS EN CADA RONDA!";
                case 58:
                    return "¡CONSIGUE 3 ESTRELLAS EN CADA RONDA!";
                case 60:
                    return "¡TODAS ESTRELLAS! ¡MEMORIA DEL NINJA!";
                case 61:
                    return "¡DESAFÍO FINAL!";
            }
        }
        // Portuguese block for language 4, the last one tested. A language value below 0 or above
        // 4 skips every block.
        if ( language == 4 )
        {

            switch ( index )
            {
                case 0:
                    return "A CARREGAR...";
                case 1:
                    return "LIGAR SONS?";
                case 2:
                    return "JOGA";
                case 3:
                    return "INSTRUÇÕES";
                case 4:
                    return "FIM?";
                case 5:
                    return "MENU";
                case 6:
                    return "SOBRE";
                case 7:
                    return "NÍVEL";
                case 8:
                    return "FIM DE JOGO!";
                case 9:
                    return "PARABÉNS!";
                case 10:
                    return "MENU PRINCIPAL?";
                case 11:
                    return "REINICIE";
                case 17:
                    return "RODADA";
                case 18:
                    return "ESCORE:";
                case 19:
                    return "TEMPO:";
                case 20:
                    return "REINICIE?";
                case 26:
                    return "SOM?";
                case 27:
                    return "SOM ";
                case 28:
                    return "DESLIGAR";
                case 29:
                    return "LIGAR";
                case 30:
                    return "ARCADE";
                case 31:
                    return "DESAFIO";
                case 32:
                    return "RECEITAS";
                case 33:
                    return "VOCÊ PERDEU A VIDA!";
                case 34:
                    return "VIDAS";
                case 35:
                    return "DESAFIO FINAL";
                case 36:
                    return "A MELHOR PONTUAÇÃO:";
                case 37:
                    return "BÔNUS:";
                case 38:
                    return "MELHOR SORTE NA PRÓXIMA VEZ!";
                case 39:
                    return "FIASCO!";
                case 40:
                    return "TENTE OUTRA VEZ!";
                case 41:
                    return "FICOU SEM TEMPO!";
                case 42:
                    return "PIQUE ";
                case 43:
                    return "DENTRO DE ";
                case 44:
                    return " SEGUNDOS!";
                case 46:
                    return "PIQUE UMA NINJA PIZZA DURA!";
                case 47:
                    return "NOVA MELHOR PONTUAÇÃO!";
                case 48:
                    return "CONTINUAR?";
                case 49:
                    return "ÓTIMO!";
                case 50:
                    return "AGORA GANHE O COPO DE PRATA!";
                case 51:
                    return "ÓTIMO!";
                case 52:
                    return "AGORA GANHE O COPO DE OURO!";
                case 53:
                    return "BOM TRABALHO!";
                case 54:
                    return "O TROFÉU DE OURO É SEU!";
                case 56:
                    return "GANHE 2 ESTRELAS EM CADA RODADA!";
                case 58:
                    return "GANHE 3 ESTRELAS EM CADA RODADA!";
                case 60:
                    return "TODAS AS ESTRELAS! MEMÓRIA DE NINJA!";
                case 61:
                    return "DESAFIO FINAL!";
            }
        }
        // Reached for an unmatched index or an unsupported language, and callers cannot tell the
        // two causes apart. If a caller displays the result, the marker is drawn like ordinary
        // text.
        return "NAN";
    }

    /**
     * Returns the width the shared font reports for the whole string, using the same BitmapFont
     * instance as drawText. For instance, a string centred in a width W starts at (W -
     * measureText(s)) / 2.
     */
    public final static int measureText( String s )
    {
        return renderer.getTextWidth( s );
    }

    /**
     * Height of one line from the shared font. It takes no string, so it is the same for every
     * text and every language.
     */
    public final static int getLineHeight()
    {
        return renderer.getHeight();
    }

    /**
     * Draws s with the shared font on g, passing x and y through unchanged. The string is neither
     * looked up nor upper-cased here, so any casing or spacing must already be in s.
     */
    public static void drawText( Graphics g , int x , int y , String s )
    {
        renderer.drawTextAtPos( g , x , y , s );
    }

    /**
     * Picks the recipe table by language and returns the name upper-cased, matching the
     * all-capitals phrases of getText. The index is used directly with no range check, so anything
     * outside 0 to 18 throws ArrayIndexOutOfBoundsException. Unlike getText, an unknown language
     * falls back to English rather than NAN.
     */
    public static String getRecipeName( int index )
    {
        if ( language == 0 )
        {
            // toUpperCase() without a locale follows the JVM's default locale and builds a new
            // string on each call. For example, pizza becomes PIZZA and Rührei becomes RÜHREI, but
            // under a locale such as Turkish a lowercase i turns into a dotted capital.
            return recipeNamesEn[ index ].toUpperCase();
        }
        else if ( language == 2 )
        {
            return recipeNamesDe[ index ].toUpperCase();
        }
        else if ( language == 3 )
        {
            return recipeNamesEs[ index ].toUpperCase();
        }
        else if ( language == 1 )
        {
            return recipeNamesFr[ index ].toUpperCase();
        }
        else if ( language == 4 )
        {
            return recipeNamesPt[ index ].toUpperCase();
        }
        // Any language value other than 0 to 4 lands here and gets the English name.
        return recipeNamesEn[ index ].toUpperCase();
    }


}
