/*
 * Supplies the game's on-screen text and draws it with one bitmap font. getString picks a string
 * by a numeric ID in the language held in iLanguage, and some help strings switch between touch
 * and key wording through Resources.bTouchActivated. The font is built once in the static
 * initializer, after Resources.loadInitialResources, and the width, height and draw helpers all
 * forward to it. separateText wraps a string into lines using that same font's measurements, so
 * wrapped lines match what drawTextAtPos renders.
 */
package sk.minotra.tt;

import java.util.Vector;

import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

/**
 * All members are static, so every caller shares one language setting and one font.
 */
public class Texts {
    
    /**
     * Selects which language block getString searches and is meant to hold one of the LANG_ values
     * below. Any other value makes getString return "NAN" for every ID. Because it is public and
     * mutable, a change applies from the next getString call on. Strings fetched earlier are not
     * updated.
     */
    public static int iLanguage = 0;
    
    /**
     * Values for iLanguage. Adding 12 to each gives the matching ID_ENGLISH to ID_PORT constant
     * used by getLang, e.g. LANG_DEUTSCH 2 + 12 = 14 = ID_DEUTCH.
     */
    public static final int LANG_ENGLISH=0;
    public static final int LANG_FRANCAIS=1;
    public static final int LANG_DEUTSCH=2;
    public static final int LANG_ESPANOL=3;
    public static final int LANG_PORTUGUES=4;
    
    /**
     * String IDs for getString, numbered 0 to 37 without gaps. A new ID needs a case in every
     * language block, or that language returns "NAN" for it.
     */
    public static final int ID_LOADING = 0;
    
    public static final int ID_ENABLE_SOUNDS = 1;
    
    public static final int ID_PLAY = 2;
    public static final int ID_INSTRUCTIONS = 3;
    public static final int ID_QUIT = 4;
    public static final int ID_MENU = 5;
    public static final int ID_ABOUT = 6;
    
    public static final int ID_MADE_IT = 7;
    public static final int ID_GAME_OVER = 8;
            
    public static final int ID_GRATULATIONS = 9;
    
    public static final int ID_MAIN_MENU_QUESTION = 10;
    public static final int ID_RESTART = 11;
    
    /**
     * These five IDs are answered only by getLang. No getString block has cases for 12 to 16, so
     * getString returns "NAN" for them.
     */
    public static final int ID_ENGLISH = 12;
    public static final int ID_FRANC = 13;
    public static final int ID_DEUTCH = 14;
    public static final int ID_ESPANA = 15;
    public static final int ID_PORT = 16;
    
    public static final int ID_LEVEL = 17;
    public static final int ID_SCORE = 18;
    public static final int ID_TIME = 19;
    public static final int ID_TRY_IT = 20;
    
    public static final int ID_HELP_BASE_1 = 21;
    public static final int ID_HELP_BASE_2 = 22;
    public static final int ID_HELP_BASE_3 = 23;
    public static final int ID_HELP_BASE_4 = 24;
    
    public static final int ID_HELP_SCREEN = 25;    
    public static final int ID_HELP_STRAW = 26;  
    public static final int ID_HELP_FLOW = 27;    
    
    public static final int ID_SOUND = 28;    
    public static final int ID_SOUND_OFF = 29;    
    public static final int ID_SOUND_ON = 30;    
    
    /**
     * Three end-of-game messages. Only the French ID_GAME_OVER_ALL_DONE contains \n, so in the
     * other languages these wrap only at spaces when passed through separateText.
     */
    public static final int ID_GAME_OVER_NO_ALL_LEVELS = 31;    
    public static final int ID_GAME_OVER_NO_ALL_STARS = 32;
    public static final int ID_GAME_OVER_ALL_DONE = 33;
    
    public static final int ID_HELP_START_2_LEVEL_1 = 34;
    public static final int ID_HELP_START_2_LEVEL_2 = 35;
    
    public static final int ID_HELP_FROG = 36;
    
    public static final int ID_CONTINUE = 37;
    
    
    
    
    /**
     * Shared font behind every width, height and draw method here. It stays null until the static
     * block below has run.
     */
    public static BitmapFont pBitmapFont=null;
    /**
     * Runs once, when Texts is first initialized, and calls Resources.loadInitialResources before
     * the font image is loaded. Reading the ID_ or LANG_ constants does not start this block,
     * because they are compile-time constants copied into the code that uses them. Reading
     * iLanguage or pBitmapFont, or calling any method, does start it.
     */
    static
    {
        Resources.loadInitialResources();
        // The font is built from /font_menu.png together with FontDef's character list,
        // per-character widths and gap value.
        pBitmapFont = new BitmapFont(new Image("/font_menu.png"),FontDef.caFontChar,FontDef.iaFontCharWidth,FontDef.iCharGap);                                                                          
    }
   
    /**
     * Returns each language's name written in that language, whatever iLanguage holds, so the
     * names read the same in every current language.
     */
    public static String getLang(int iStrID)
    {
        switch(iStrID)
        {
            case ID_ENGLISH: return "ENGLISH";
            case ID_FRANC: return "FRANÇAIS";
            case ID_DEUTCH: return "DEUTSCH";
            case ID_ESPANA: return "ESPAÑOL";
            case ID_PORT: return "PORTUGUÊS";
        }
        // Reached for every ID outside ID_ENGLISH to ID_PORT.
        return "NAN";
         
    }
    
    /**
     * Looks up a string in two steps: the if chain picks the block for iLanguage, and the switch
     * inside picks the ID. A block with no matching case falls out of its switch, none of the
     * later language tests match, and the final return gives "NAN". Strings may contain \n, which
     * separateText treats as a forced line break.
     */
    public static String getString(int iStrID)
    {
        
        if(iLanguage == LANG_ENGLISH)
        {
            switch(iStrID)
            {
                case ID_LOADING: return "LOADING...";
                case ID_ENABLE_SOUNDS: return "ENABLE SOUNDS?";
                case ID_PLAY: return "PLAY";
                case ID_INSTRUCTIONS: return "INSTRUCTIONS";
                case ID_QUIT: return "QUIT?";
                case ID_MENU: return "MENU";
                case ID_ABOUT: return "ABOUT";
                case ID_MADE_IT: return "YOU'VE MADE IT!\nANIMALS ARE RESCUED!";
                case ID_GAME_OVER: return "GAME OVER!\nYOU WERE TOO SLOW!\nTRY IT AGAIN.";
                case ID_GRATULATIONS: return "CONGRATULATIONS!";
                case ID_MAIN_MENU_QUESTION: return "MAIN MENU?";
                case ID_RESTART: return "RESTART";
                case ID_LEVEL: return "LEVEL";
                // Labels ending in a space, such as this one, ID_TIME and ID_SOUND, make any text
                // appended to them start one space away.
                case ID_SCORE: return "SCORE: ";
                case ID_TIME: return "TIME: ";
                case ID_TRY_IT:return "CONNECT THEM!";
                case ID_HELP_BASE_1:return "WELCOME!\nARRANGE ANIMALS INTO THE RIGHT PATTERN.";
                // Chosen at each call from Resources.bTouchActivated: touch wording when it is
                // true, key wording otherwise. Every language block makes the same test for IDs
                // 22, 23 and 35.
                case ID_HELP_BASE_2:return Resources.bTouchActivated?"TAP AN ANIMAL TO SELECT IT.":"MOVE CURSOR -  2, 4, 6 AND 8 OR NAVIG. KEYS.";
                case ID_HELP_BASE_3:return Resources.bTouchActivated?"MOVE AN ANIMAL BY DRAGGING IN THE DESIRED DIRECTION.":"SELECT ANIMAL - 5 OR CENTRAL NAVIG. KEY.";
                case ID_HELP_BASE_4: return "ANIMALS SLIDE IN THE DIRECTION YOU PUSH THEM.";
                case ID_HELP_SCREEN: return "USE HOLES IN FENCES AS SHORTCUTS.";
                case ID_HELP_STRAW: return "USE BALES OF STRAW TO HELP SOLVE THE PUZZLE!";
                case ID_HELP_FLOW: return "WATER STREAMS CHANGE THE DIRECTION OF MOTION.";
                case ID_SOUND: return "SOUND ";
                case ID_SOUND_OFF: return "OFF";
                case ID_SOUND_ON: return "ON";
                case ID_GAME_OVER_NO_ALL_LEVELS: return "THERE'S JUST A BIT MORE WORK LEFT! GO BACK AND SAVE ALL THE ANIMALS!";
                case ID_GAME_OVER_NO_ALL_STARS: return "YOU MADE IT! ANIMALS ARE RESCUED! BUT CAN YOU GET 3 STARS IN EVERY LEVEL?";
                case ID_GAME_OVER_ALL_DONE: return "YOU ARE A HERO! ALL THE ANIMALS ARE SAFE! AND NOW ITS TIME TO CLEAR UP THE MESS...";
                
                case ID_HELP_START_2_LEVEL_1: return "MAKE SURE THE CONNECTING LINES MATCH THE PATTERN.";
                case ID_HELP_START_2_LEVEL_2: return Resources.bTouchActivated?"TAP THE QUESTION MARK TO SHOW THE PATTERN AGAIN.":"PRESS THE LEFT SOFT KEY TO SHOW THE PATTERN AGAIN.";
                case ID_HELP_FROG: return "MAKE ANIMALS SWIM OVER FROGS FOR EXTRA TIME.";
                case ID_CONTINUE: return "CONTINUE?";
                
            }
        }
        if(iLanguage == LANG_FRANCAIS)
        {
            switch(iStrID)
            {
                case ID_LOADING: return "CHARGEMENT...";
                case ID_ENABLE_SOUNDS: return "ALLUMER LA MUSIQUE?";
                case ID_PLAY: return "JOUER";
                case ID_INSTRUCTIONS: return "INSTRUCTIONS";
                case ID_QUIT: return "ARRÊTER?";
                case ID_MENU: return "MENU";
                case ID_ABOUT: return "A PROPOS";
                case ID_MADE_IT: return "VOUS AVEZ RÉUSSI!\nLES ANIMAUX SONT SAUVÉS!";
                case ID_GAME_OVER: return "GAME OVER!\nVOUS AVEZ ÉTÉ TROP LENT!\nESSAYEZ ENCORE UNE FOIS!";
                case ID_GRATULATIONS: return "FÉLICITATIONS!";
                case ID_MAIN_MENU_QUESTION: return "MENU PRINCIPAL?";
                case ID_RESTART: return "RECOMMENCER";
                case ID_LEVEL: return "NIVEAU";
                case ID_SCORE: return "SCORE: ";
                case ID_TIME: return "TEMPS: ";
                case ID_TRY_IT: return "CONNECTEZ-LES!";
                case ID_HELP_BASE_1: return "BIENVENUE!\nCONNECTEZ LES ANIMAUX DANS LE BON ORDRE.";
                case ID_HELP_BASE_2: return Resources.bTouchActivated?"APPUYEZ SUR L'ANIMAL  POUR LE SÉLECTIONNER.":"MOUVEMENT DU COURSEUR - 2, 4, 6 OU 8 OU LES TOUCHES DE NAVIGATION.";
                case ID_HELP_BASE_3: return Resources.bTouchActivated?"DÉPLACEZ UN ANIMAL EN GLISSANT DANS LA DIRECTION SOUHAITÉE.":"SÉLECTIONNER UN ANIMAL - 5, OU LA TOUCHE DE NAVIGATION CENTRALE.";
                case ID_HELP_BASE_4: return "LES ANIMAUX BOUGENT SEULEMENT DANS UNE DIRECTION.";
                case ID_HELP_SCREEN: return "UTILISEZ LES TROUS DANS LES CLÔTURES COMME RACCOURCIS.";
                case ID_HELP_STRAW: return "UTILISEZ LES BOTTES DE PAILLE POUR RÉSOUDRE LE PUZZLE.";
                case ID_HELP_FLOW: return "LE COURANT DE L'EAU CHANGE LA DIRECTION DES MOUVEMENTS.";
                case ID_SOUND: return "SON ";
                case ID_SOUND_OFF: return "OFF";
                case ID_SOUND_ON: return "ON";
                case ID_GAME_OVER_NO_ALL_LEVELS: return "ENCORE UN EFFORT! CONTINUEZ A SAUVER LES ANIMAUX.";
                case ID_GAME_OVER_NO_ALL_STARS: return "VOUS AVEZ RÉUSSI! LES ANIMAX SONT SAUVÉS! POUVEZ-VOUS OBTENIR 3 ÉTOILES EN CHAQUE NIVEAU?";
                case ID_GAME_OVER_ALL_DONE: return "VOUS ÊTES UN HÉRO!\nTOUT LES ANIMAUX SONT EN SÉCURITÉ.";
                
                case ID_HELP_START_2_LEVEL_1: return "ASSUREZ-VOUS DE CONNECTER LES ANIMAUX COMME SUR LE MODÈLE.";
                case ID_HELP_START_2_LEVEL_2: return Resources.bTouchActivated?"APPUYEZ SUR LE POINT D'INTERROGATION POUR AFFICHER LE MODÈLE.":"APPUYEZ LA TOUCHE DE FONCTION POUR AFFICHER LE MODÈLE.";
                case ID_HELP_FROG: return "UTILISEZ LES GRENOUILLES POUR DÉPLACER VOS ANIMAUX PLUS VITE.";
                case ID_CONTINUE: return "CONTINUER?";
                
            }
        }
        // Blocks are tested in the order English, French, Spanish, German, Portuguese, which
        // differs from the LANG_ numbering. Each test compares for equality, so at most one block
        // runs and the order does not change the result.
        if(iLanguage == LANG_ESPANOL)
        {
            switch(iStrID)
            {
                case ID_LOADING: return "CARGANDO...";
                case ID_ENABLE_SOUNDS: return "SONIDOS?";
                case ID_PLAY: return "JUEGO";
                case ID_INSTRUCTIONS: return "INSTRUCCIONES";
                case ID_QUIT: return "FIN";
                case ID_MENU: return "MENÚ";
                case ID_ABOUT: return "ACERCA DE";
                case ID_MADE_IT: return "!LO HAS CONSEGUIDO! !LOS ANIMALITOS ESTÁN RESCATADOS!";
                case ID_GAME_OVER: return "FIN DEL JUEGO!\n!HAS SIDO MUY LENTO!\n!INTÉNTALO OTRA VEZ!";
                case ID_GRATULATIONS: return "¡ENHORABUENA!";
                case ID_MAIN_MENU_QUESTION: return "LISTA PRINCIPAL?";
                case ID_RESTART: return "RESTART";
                case ID_LEVEL: return "NIVEL";
                case ID_SCORE: return "PUNTOS: ";
                case ID_TIME: return "TIEMPO: ";
                case ID_TRY_IT: return "!UNE LOS!";
                case ID_HELP_BASE_1: return "!BIENVENIDA!\n!UNE LOS ANIMALITOS EN FORMA CORRECTA! ";
                case ID_HELP_BASE_2: return Resources.bTouchActivated?"PULSANDO MARCAS AL ANIMALITO":"MOVIMIENTO DEL CURSOR - 2, 4, 6 Y 8 O NAVEGACIÓN POR LA TECLA.";
                case ID_HELP_BASE_3: return Resources.bTouchActivated?"ARRASTRA AL ANIMALITO EN LA DIRECCIÓN DESEADA.":"MARCA AL ANIMALITO - 5 O LA TECLA CENTRAL DE NAVEGACIÓN.";
                case ID_HELP_BASE_4: return "EL ANIMALITO SE MUEVE SÓLO EN LA DIRECCIÓN DÓNDE LO ENVÍAS. ";
                case ID_HELP_SCREEN: return "USA LOS AGUJEROS DE LA VALLA COMO ATAJOS DEL CAMINO.";
                case ID_HELP_STRAW: return "USA LOS ALMIARES DE PAJA PARA RESOLVER LAS ADIVINANZAS.";
                case ID_HELP_FLOW: return "LAS CORRIENTES DE AGUA CAMBIAN LA DIRECCIÓN DEL MOVIMIENTO.";
                case ID_SOUND: return "SONIDO ";
                case ID_SOUND_OFF: return "OFF";
                case ID_SOUND_ON: return "ON";
                case ID_GAME_OVER_NO_ALL_LEVELS: return "!YA SÓLO FALTA UN POCO DE TRABAJO! !VUELVE Y SALVA A TODOS LOS ANIMALITOS!";
                case ID_GAME_OVER_NO_ALL_STARS: return "!LO HAS CONSEGUIDO! LOS ANIMALITOS ESTÁN A SALVO. ?PUEDES CONSEGUIR 3 ESTRELLAS EN CADA NIVEL?";
                case ID_GAME_OVER_ALL_DONE: return "!HAS RESCATADO A TODA LA GRANJA! !ERES UN HÉROE! !TODOS LOS ANIMALITOS ESTÁN A SALVO! AHORA PONTE A QUITAR TODO EL DESORDEN....";
                
                case ID_HELP_START_2_LEVEL_1: return "ASEGÚRATE DE QUE UNES LOS ANIMALITOS EN FORMA CORRECTA.";
                case ID_HELP_START_2_LEVEL_2: return Resources.bTouchActivated?"TOCA EL SIGNO DE INTERROGACIÓN PARA VISUALIZAR LA FORMA REQUERIDA.":"PULSA LA TECLA DE FUNCIÓN IZQUIERDA PARA VISUALIZAR LA FORMA.";
                case ID_HELP_FROG: return "ENVÍA A LOS ANIMALITOS POR ENCIMA DE LA RANA PARA GANAR TIEMPO.";
                case ID_CONTINUE: return "CONTINUAR?";
                
            }
        }
        
        if(iLanguage == LANG_DEUTSCH)
        {
            switch(iStrID)
            {
                case ID_LOADING: return "LADEN...";
                case ID_ENABLE_SOUNDS: return "MUSIK EINSCHALTEN?";
                case ID_PLAY: return "SPIEL";
                case ID_INSTRUCTIONS: return "ANLEITUNG";
                case ID_QUIT: return "ENDE";
                case ID_MENU: return "MENÜ";
                case ID_ABOUT: return "ÜBER SPIEL";
                case ID_MADE_IT: return "ES IST GELUNGEN!\nDIE TIERE SIND SICHER!";
                case ID_GAME_OVER: return "SPIELENDE!\nDU BIST ZU LANGSAM GEWESEN!\nVERSUCHE ES NOCH EINMAL.";
                case ID_GRATULATIONS: return "GRATULATION!";
                case ID_MAIN_MENU_QUESTION: return "HAUPTMENÜ?";
                case ID_RESTART: return "NEUSTART";
                case ID_LEVEL: return "LEVEL";
                case ID_SCORE: return "SCORE: ";
                case ID_TIME: return "ZEIT: ";
                case ID_TRY_IT: return "KNÜPFE SIE!";
                case ID_HELP_BASE_1: return "WILLKOMMEN!\nKNÜPFE DIE TIERE IN DIE RICHTIGE FORM.";
                case ID_HELP_BASE_2: return Resources.bTouchActivated?"TIPPE EIN TIER AN UM ES ZU WÄHLEN.":"BEWEGUNG DES CURSORS - 2, 4, 6 ODER 8 ODER NAVIGATIONSTASTEN.";
                case ID_HELP_BASE_3: return Resources.bTouchActivated?"BEWEGE EIN TIER, WENN DU ES IN DIE GEWÜNSCHTE RICHTUNG ZIEHST.":"MARKIERE EIN TIER - 5, ODER ZENTRALE NAVIGATIONSTASTE.";
                case ID_HELP_BASE_4: return "DAS TIER BEWEGT SICH NUR IN RICHTUNG, IN DIE DU ES SCHICKST.";
                case ID_HELP_SCREEN: return "BENUTZE LÖCHER IM ZAUN ALS ABKÜRZUNGEN.";
                case ID_HELP_STRAW: return "BENUTZE DIE STROHPAKETE UM DAS RÄTSEL ZU LÖSEN.";
                case ID_HELP_FLOW: return "WASSERSTRÖMUNGEN ÄNDERN DIE BEWEGUNGSRICHTUNG.";
                case ID_SOUND: return "TON ";
                case ID_SOUND_OFF: return "AUS";
                case ID_SOUND_ON: return "AN";
                case ID_GAME_OVER_NO_ALL_LEVELS: return "ES BLEIBT NICHT MEHR VIEL ARBEIT! GEHE ZURÜCK UND RETTE DEN REST DER TIERE!";
                case ID_GAME_OVER_NO_ALL_STARS: return "DU HAST ES GESCHAFFT! DIE TIERE SIND SICHER! KANNST DU ABER DREI STERNE IN ALLEN LEVELS SCHAFFEN?";
                case ID_GAME_OVER_ALL_DONE: return "DU HAST DIE GANZE FARM GERETTET! ALLE TIERE SIND SICHER! JETZT MUSS MAN NUR DEN MÜLL AUFRÄUMEN…";
                
                case ID_HELP_START_2_LEVEL_1: return "ÜBERZEUGE DICH, OB DU DIE TIERE IN RICHTIGE FORM KNÜPFST.";
                case ID_HELP_START_2_LEVEL_2: return Resources.bTouchActivated?"TIPPE DAS FRAGEZEICHEN AN, WENN DU DIE FORM WIEDERSEHEN MÖCHTEST.":"DRÜCKE DIE LINKE FUNKTIONSTASTE UM DIE FORM WIEDER ZU ZEIGEN.";
                case ID_HELP_FROG: return "LASSE DIE TIERE ÜBER FRÖSCHE SCHWIMMEN, UM ZEIT ZU GEWINNEN.";
                case ID_CONTINUE: return "WEITER?";
            }
        }
        
        
        if(iLanguage == LANG_PORTUGUES)
        {
            switch(iStrID)
            {
                case ID_LOADING: return "A CARREGAR...";
                case ID_ENABLE_SOUNDS: return "LIGAR SONS?";
                case ID_PLAY: return "JOGA";
                case ID_INSTRUCTIONS: return "INSTRUÇÕES";
                case ID_QUIT: return "FIM";
                case ID_MENU: return "MENU";
                case ID_ABOUT: return "SOBRE";
                case ID_MADE_IT: return "CONSEGUISTE!\nOS ANIMAIS SAO SALVOS!";
                case ID_GAME_OVER: return "FIM DE JOGO!\nFOSTE MUITO LENTO.\nTENTA NOVAMENTE.";
                case ID_GRATULATIONS: return "PARABÉNS!";
                case ID_MAIN_MENU_QUESTION: return "MENU PRINCIPAL?";
                case ID_RESTART: return "RESTART";
                case ID_LEVEL: return "NÍVEL";
                case ID_SCORE: return "ESCORE: ";
                case ID_TIME: return "TEMPO: ";
                case ID_TRY_IT:return "JUNTA-OS!";
                case ID_HELP_BASE_1:return "BEM-VINDO!\nJUNTA OS ANIMAIS EM FORMA INDICADA.";
                case ID_HELP_BASE_2:return Resources.bTouchActivated?"TOCA NUM ANIMAL PARA SELECIONÁ-LO.":"MOVIMENTO DO CURSOR - 2, 4, 6 E 8 OU TECLAS DE NAVEGAÇAO.";
                case ID_HELP_BASE_3:return Resources.bTouchActivated?"DESLOCA O ANIMAL AO DESLIZAR O DEDO NA DIREÇAO DESEJADA.":"MARCAR O ANIMAL - 5 OU TECLA DE NAVEGAÇAO CENTRAL.";
                case ID_HELP_BASE_4: return "O ANIMAL MOVE SÓ NA DIREÇAO A QUE O MANDAS.";
                case ID_HELP_SCREEN: return "USA OS BURACOS NA CERCA COMO ATALHOS.";
                case ID_HELP_STRAW: return "USA OS FARDOS DE PALHA PARA RESOLVER A ADIVINHA.";
                case ID_HELP_FLOW: return "AS CORRENTES DE ÁGUA MUDAM A SUA DIREÇAO.";
                case ID_SOUND: return "SOM ";
                case ID_SOUND_OFF: return "DESLIGAR";
                case ID_SOUND_ON: return "LIGAR";
                case ID_GAME_OVER_NO_ALL_LEVELS: return "JÁ NAO TENS MUITO TRABALHO A FAZER! VOLTA E SALVA TODOS OS ANIMAIS.";
                case ID_GAME_OVER_NO_ALL_STARS: return "CONSEGUISTE! OS ANIMAIS SAO SALVOS! MAS CONSEGUES GANHAR 3 ESTRELAS EM TODOS OS NÍVEIS?";
                case ID_GAME_OVER_ALL_DONE: return "SALVASTE A QUINTA TODA! ÉS UM HERÓI! TODOS OS ANIMAIS ESTAO SEGUROS. AGORA É PRECISO FAZER FAXINA E PÔR TUDO EM ORDEM.";
                
                case ID_HELP_START_2_LEVEL_1: return "ASSEGURA-TE QUE ESTÁS A JUNTAR OS ANIMAIS EM FORMA CORRETA.";
                case ID_HELP_START_2_LEVEL_2: return Resources.bTouchActivated?"TOCA NO PONTO DE INTERROGAÇAO PARA VER A FORMA MAIS UMA VEZ.":"CARREGA NA TECLA DE SELEÇAO ESQUERDA PARA VER A FORMA MAIS UMA VEZ.";
                case ID_HELP_FROG: return "MANDA OS ANIMAIS PARA NADAREM POR CIMA DOS SAPOS PARA GANHARES TEMPO";
                case ID_CONTINUE: return "CONTINUAR?";
            }
        }   
        // Reached for an iLanguage outside 0 to 4, or for an ID that has no case in the selected
        // block.
        return "NAN";
    }
    //--------------------------------------------------------------------------
    public static final int getTextWidth(String sText)
    {
        // Like the helpers below, forwards straight to pBitmapFont, so widths, height and drawing
        // all use the glyphs loaded in the static block.
        return pBitmapFont.getTextWidth(sText);
    }
    //--------------------------------------------------------------------------
    public static final int getCharsWidth(char[] acText,int iOffset,int iLength)
    {
        // Measures iLength characters from iOffset without building a String. separateText uses it
        // to test each candidate line in place.
        return pBitmapFont.getCharsWidth(acText, iOffset, iLength);
    }
    //--------------------------------------------------------------------------
    public static final int getFontHeight()
    {
        // Height of one line of text in the shared font.
        return pBitmapFont.getHeight();
    }
    //--------------------------------------------------------------------------
    public static void drawTextAtPos(Graphics pGraphics,int iPosX,int iPosY,String sText)
    {
        // Draws sText with the shared font at the given position.
        pBitmapFont.drawTextAtPos(pGraphics, iPosX, iPosY, sText);
    }
    //--------------------------------------------------------------------------
    // Splits text into lines narrower than iWidth, breaking at spaces and newlines.
    public static final Vector separateText(String strText,int iWidth)
    {
        // Works on a char array so widths can be measured by offset and length. Only spaces (0x20)
        // and newlines (0x0A) are candidate breaks, and a line fits only when its width is
        // strictly less than iWidth. Returns a Vector of String lines, which is empty for an empty
        // input.
        char[] acText=strText.toCharArray();
        Vector vecResult=new Vector();

        int iLen=acText.length;
        // iStartIndex is where the current line begins. iLastOkIndex is the latest space at which
        // the line so far still fit, or equals iStartIndex when none has been recorded.
        int iStartIndex=0;
        int iLastOkIndex=0;

        for(int i=0;i<iLen;i++)
        {
            // Width is checked only at a space or newline, that is, at the end of each word. A
            // line is therefore measured once per word, not once per character.
            if((acText[i]==0x20)||(acText[i]==0x0A))
            {
                if(getCharsWidth(acText, iStartIndex, i-iStartIndex)<iWidth)
                {
                    // A newline that arrives while the line still fits ends the line at once. The
                    // newline is left out of the emitted text, and the next line starts after it.
                    if(acText[i]==0x0A)
                    {
                        vecResult.addElement(new String(acText,iStartIndex,i-iStartIndex));
                        iStartIndex=i+1;
                        iLastOkIndex=iStartIndex;
                    }
                    else
                    {
                        // A fitting space is only remembered. The line keeps growing until a later
                        // word overflows or a newline arrives.
                        iLastOkIndex=i;
                    }
                }
                else
                {
                    // An iLastOkIndex equal to iStartIndex means no break point has been recorded
                    // on this line. The overlong segment is then emitted whole instead of being
                    // cut inside a word, so that line can be wider than iWidth.
                    if(iLastOkIndex!=iStartIndex)
                    {
                        // Emits the line up to, but not including, the last fitting space. The
                        // next line starts at that space, so its width is measured including it,
                        // and the current delimiter i becomes its candidate break.
                        vecResult.addElement(new String(acText,iStartIndex,iLastOkIndex-iStartIndex));
                        iStartIndex=iLastOkIndex;
                        iLastOkIndex=i;
                        if(acText[i]==0x0A)
                        {
                            // Stepping i back makes the loop visit the same newline again, this
                            // time against the line that now starts at the space, so the forced
                            // break is still applied.
                            i--;
                        }
                    }
                    else
                    {
                        // With no recorded break, the single word up to this delimiter is emitted
                        // even though it did not fit, and the delimiter is skipped.
                        vecResult.addElement(new String(acText,iStartIndex,i-iStartIndex));
                        iStartIndex=i+1;
                        iLastOkIndex=iStartIndex;
                    }
                }
            }
        }
        // Text after the final space or newline is never measured inside the loop, so it is
        // handled here. A trailing newline leaves iStartIndex equal to iLen, so no empty last line
        // is added. With no break recorded on the last line, it is kept whole.
        if(iStartIndex<iLen)
        {
            // Example, if every character measured 10 and iWidth were 45: for "AB CD EF", the
            // space at 2 fits (20) and is recorded. At the space at 5, "AB CD" measures 50, so
            // "AB" is emitted, iStartIndex becomes 2 and iLastOkIndex becomes 5. After the loop, "
            // CD EF" measures 60, this test fails, and the else branch adds " CD" and "EF".
            if(iLastOkIndex==iStartIndex || getCharsWidth(acText, iStartIndex, acText.length-iStartIndex)<iWidth)
            {
                vecResult.addElement(new String(acText,iStartIndex,iLen-iStartIndex));
            }
            else
            {
                // The tail is split once at the recorded space, and that space is skipped. The
                // part after it is added without being measured again, so it can still be wider
                // than iWidth.
                vecResult.addElement(new String(acText,iStartIndex,iLastOkIndex-iStartIndex));
                vecResult.addElement(new String(acText,iLastOkIndex+1,acText.length-iLastOkIndex-1));
            }
        }

        // Dropping the array and requesting a collection do not affect the returned lines.
        acText=null;
        System.gc();

        return vecResult;
    }
    //--------------------------------------------------------------------------
}
