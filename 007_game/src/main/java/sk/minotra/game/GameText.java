/*
 * Holds the game's user-visible text and the one bitmap font used to measure and draw it. getText
 * looks up a string by numeric id in the table picked by the public static language field, and
 * getLanguageName gives the display names of the five languages. The font is built once in the
 * static initializer from Flags.fontImage and GlyphData. stringWidth, fontHeight and drawString
 * all hand off to that font, so layout code measures text with the same glyphs it later draws.
 */
package sk.minotra.game;

import simple.video.BitmapFont;
import simple.video.Graphics;

public final class GameText {

    /**
     * Picks which table getText reads. Values 0 to 4 have tables in the order English, French,
     * German, Spanish, Portuguese, which matches the order of the names at ids 12 to 16 in
     * getLanguageName. Any other value makes getText return "NAN" for every id. Other classes
     * write this field directly, and nothing checks its range.
     */
    public static int language;

    /**
     * All the measuring and drawing methods below share this font. It is assigned only in the
     * static initializer, so it reflects Flags.fontImage as it was when this class was first
     * initialized.
     */
    private static BitmapFont font;

    /**
     * Fixed title text that does not change with the language.
     */
    public static String getAppTitle() {
        return "PIZZA NINJA 3, V 1.0.0";
    }

    /**
     * Ids are sparse. Every language table covers the same ids: 0 to 11, 17 to 20, 26 to 44, 46 to
     * 54, 56, 58, 60 and 61. Any other id, including 12 to 16 (which belong to getLanguageName),
     * finds no entry and ends at the final "NAN". A miss in the selected language never borrows
     * text from another language.
     */
    public static String getText(int id)
    {
        // Each block returns from inside its switch when the id matches. The switch has no
        // default, so an unmatched id runs on past the remaining blocks, whose language tests all
        // fail, to the last return.
        if(language==0)
        {
            switch(id)
            {
            case 0:
                return "LOADING...";

            // Long form of the sound prompt. SplashScreen uses it only when its width stays below
            // the button width minus one sixteenth; otherwise it shows the shorter id 26.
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
                
            case 17:
                return "ROUND";

            case 18:
                return "SCORE:";
                
            case 19:
                return "TIME:";
                
            case 20:
                return "RESTART?";
    
            case 26:
                // Short form of the sound prompt, which SplashScreen shows when the text at id 1
                // is too wide for the button.
                return "SOUND?";

            // The trailing space is part of the returned text, so appending another string, such
            // as the id 28 or 29 words, needs no separator.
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
                return "MEMORY";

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

            // Ids 42, 43 and 44 are fragments with their spaces built in ("CHOP ", "IN ", "
            // SECONDS!"), so joining them with other text needs no extra separators. Each
            // translation keeps the same spacing. In Spanish, id 42 also carries the opening "¡"
            // that pairs with the closing "!" in id 44.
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

            case 49:
                return "WELL DONE!";

            case 50:
                return "NOW GO FOR THE SILVER CUP!";

            // Same text as id 49 in every language. The two ids are separate entries, so editing
            // one leaves the other unchanged.
            case 51:
                return "WELL DONE!";
                
            case 52:
                return "NOW GO FOR THE GOLDEN CUP!";
                
            case 53:
                return "GREAT JOB!";

            case 54:
                return "THE GOLDEN TROPHY IS YOURS!";

            // Ids 56 and 58 differ only in the star count. Ids 55, 57 and 59 have no entry in any
            // language, so they return "NAN".
            case 56:
                return "GET 2 STARS IN EACH LEVEL!";

            case 58:
                return "GET 3 STARS IN EACH LEVEL!";

            case 60:
                return "ALL STARS! NINJA MEMORY!";
            
            case 61:
                return "FINAL CHALLENGE!";

            }
        }
        // French table, language 1. Its ids mirror the English table. A new id must be added to
        // all five blocks, or it returns "NAN" in the languages that lack it.
        if(language==1)
        {
            switch(id)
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
                return "MÉMOIRE";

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
        // German table, language 2, covering the same ids as the other tables.
        if(language==2)
        {
            switch(id)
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
                return "GEDÄCHTNIS";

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
        // Spanish table, language 3. Like the French, German and Portuguese tables, it uses
        // characters outside ASCII (accented capitals, ¿ and ¡), which are drawn with the same
        // BitmapFont as the English text.
        if(language==3)
        {
            switch(id)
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
                return "MEMORIA";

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
        // Portuguese table, language 4, the last table checked before the "NAN" fallback.
        if(language==4)
        {
            switch(id)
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
                return "MEMÓRIA";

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
        // Reached when language is outside 0 to 4, or when the selected table has no entry for the
        // id. Callers then get the literal "NAN" rather than null.
        return "NAN";
    }

    /**
     * Maps ids 12 to 16 to each language's name, written in that language. These ids do not
     * overlap the ids used by getText's tables, and any other id gives "NAN". The order 12 to 16
     * follows languages 0 to 4, but this method does not convert one into the other.
     */
    public static String getLanguageName(int id)
    {
        switch(id)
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
        return "NAN";
    }
    
    /**
     * SplashScreen centers items with this width: x = (screenWidth - width) >> 1. For a width of
     * 80 on a 240-wide screen, x is 80.
     */
    public static final int stringWidth(String text) {
        return font.getTextWidth(text);
    }

    /**
     * SplashScreen subtracts this from the button height and halves the difference to center the
     * text vertically inside a button.
     */
    public static final int fontHeight() {
        return font.getHeight();
    }

    /**
     * Uses the shared font at x, y. SplashScreen passes an item's y here and draws the button
     * offsetY above that same y.
     */
    public static void drawString(Graphics g, int x, int y, String string) {
        font.drawTextAtPos(g, x, y, string);
    }

    static {

        // Class initialization starts in English; a later write from SplashScreen.setLanguage
        // replaces this value.
        language = 0;

    	// Built once, on the first use of the class. In SplashScreen, GameText is first called in
    	// advance, after loadResources has already run Flags.loadResources.
    	font = new BitmapFont(Flags.fontImage, GlyphData.charset, GlyphData.charWidths, GlyphData.charOffsets);
    }
}
