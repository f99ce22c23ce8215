/*
 * Supplies the game's localized instruction and menu strings and wraps text into lines measured
 * with a shared bitmap font. getString picks a text block by the global language setting in Texts
 * and, for the controls text, by whether touch input is active in Resources. The bitmap font is
 * built once when the class is initialized, and the width, height and draw helpers all delegate to
 * it, so every measurement and drawing uses the same glyph widths. separateText uses getCharsWidth
 * to measure candidate lines and returns them as Strings in a Vector for display.
 */
package sk.minotra.tt;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

public class TextsDescription {

  /**
   * String IDs passed to getString; each value is matched by the numeric case labels 0 to 5 in
   * every language branch, so the constants and those labels must change together.
   */
  public static final int ID_NEXT_LEVEL=0;
  public static final int ID_INSTRUCTION=1;
  public static final int ID_CONTROLS=2;
  public static final int ID_MENU_ITEM_DESCR=3;
  public static final int ID_MENU=4;
  public static final int ID_BACK=5;
  
  /**
   * Returns the text for iStrID in the language selected by Texts.iLanguage. An unknown ID inside
   * a known language falls out of its switch and past the remaining language checks, and an
   * unknown language enters no switch, so both end at the placeholder return below. The touch
   * check for ID_CONTROLS is evaluated on each call, so the returned text follows the current
   * input setting.
   */
  public static  String getString(int iStrID){
    // Language 0 returns the English texts.
    if (Texts.iLanguage==0)
      switch (iStrID){
        case 0: return "LOADING...";
        case 1: return "Aim of the game.\n\n"+
                       "Aim of the game is to save flooded animals that are scattered throughout the farm by connecting them to predetermined shape.\n";
        // Chooses between touch-screen and keypad instructions by Resources.bTouchActivated; the
        // keypad text lists each key number with its actions on its own line.
        case 2: return Resources.bTouchActivated?("CONTROLS:\n\nTo select, touch the desired field.\u00a0To cancel selection, touch the selected field again. " +
                "Move selected item by drawing a line with finger to the desired direction   Pause the game and access the in-game options by touching the pause icon on the right bottom side of the screen. " +
                "Touch item to select in menu.\n\n"):
                  "CONTROLS:\n\n" +
                  "2 or Navigation Key Up – Move cursor up, Move up, Up in menu\n" +
                  "8 or Navigation Key Down – Move cursor down, move down, down in menu\n" +
                  "4 or Navigation Key Left – Move cursor left, move left, left in menu\n" +
                  "6 or Navigation Key Right – Move cursor right, move right, right in menu\n" +
                  "5 or Central Navigation Key – Select, unselect\nLeft Soft Key - select, show hint\nRight Soft Key - quit in main menu, back in menu, pause, unpause game\n";
        case 3: return "Menu items description\n\n"+
                       "1. Play or continue game - begin new or continue previously paused game\n"+
                       "2. Instructions - aim of the game, controls, description of the main menu items\n"+
                       "3. About - game developer, name of the game and version\n"+
                       "4. Sound on,off - turn on,off sounds\n"+
                       "5. Quit - exit game";
        case 4: return "Menu";
        case 5: return "Back";
      }
    // Language 1 returns the French texts; each language is tested by a separate if, and a matched
    // ID returns at once.
    if (Texts.iLanguage==1)
      switch (iStrID){
        case 0: return "CHARGEMENT...";
        case 1: return "Le but du jeu\n\n"+
                       "Les animaux de la ferme sont en danger!"+
                       " Connectez les animaux entre eux afin de les sauver.";
        case 2: return Resources.bTouchActivated?("Contrôls\n\nPour sélectioner une option, appuyez sur la zone désiréé. Répetez l'action pour déselectionner."+
                " Déplacez l'élement sélectioné en tirant une ligne avec le doigt vers la direction désirée. Appuyez sur l'icône de pause sur le " +
                "côté doit de l'écran pour mettre le jeu en pause et accéder au menu des options."):("Contrôls\n\n"+
                " 2 ou Touche de navigation haut – déplacer le curseur vers le haut\n"+
                "8 ou Touche de navigation bas – déplacer le curseur vers le bas\n"+
                "4 ou Touche de navigation gauche – déplacer le curseur vers la gauche\n"+
                "6 ou Touche de navigation droite – déplacer le curseur vers la droite\n"+
                "5 ou Touche de navigation centrale – Sélectionner,desélectionner \nTouche de fonction gauche - " +
                "sélectioner, afficher le modèle\nTouche de fonction droite - quitter dans le menu principal, retour dans le menu, auser-reprendre le jeu");
        case 3: return "Description des élements du menu\n\n"+
                       "1. 1. Jouer ou continuer le jeu - commencer un nouveau jeu" +
                       " ou continuer le jeu précedent\n"+
                       "2. Instructions - but du jeu, contrôles, description " +
                       "des élements du menu principal\n"+
                       "3. A propos - développeur du jeu, nom du jeu et la version\n"+
                       "4. Son on,off - activer,désactiver le son\n"+
                       "5. Quitter - sortir le jeu";
        case 4: return "Menu";
        case 5: return "Retour";
      }
    // Language 3 is tested before language 2; since each value can match only one branch, this
    // order does not change any result.
    if (Texts.iLanguage==3)
      switch (iStrID){
        case 0: return "CARGANDO...";
        case 1: return "Objetivo del juego\n\n"+
                       "Objetivo del juego es rescatar"+
                       " a todos los animalitos dispersados por la granja que"+
                       " se están ahogando uniéndoles en la forma antes determinada.";
        case 2: return Resources.bTouchActivated ? ("Control\n\nToca el ítem en el menú para"+
                " la selección. Para marcar los animalitos o el objeto toca la casilla del tablero" +
                " de juego. Para cancelar la marcación hay que tocar otra vez la casilla marcada. " +
                "El objeto marcado desplazamos con el movimiento del dedo en la pantalla en la dirección deseada. " +
                "Pon la pausa del juego y entra en la configuración del juego tocando el icono de pausa "+
                "en la parte derecha debajo de la pantalla."):
                ("Control\n\n2 o la Tecla de navegación hacia Arriba - Movimiento del cursor hacia arriba," +
                        " movimiento hacia arriba, arriba en el menú\n" +
                        "8 o la Tecla de navegación hacia Abajo - Movimiento del cursor hacia abajo, " +
                        "movimiento hacia abajo, abajo en el menú\n" +
                        "4 o la Tecla de navegación a la Izquierda - Movimiento del cursor a la izquierda, " +
                        "movimiento a la izquierda, a la izquierda en el menú\n" +
                        "6 o la Tecla de navegación a la Derecha - Movimiento del cursor a la derecha, " +
                        "movimiento a la derecha, a la derecha en el menú\n" +
                        "5 o la Tecla de navegación central - Confirmación, marcar, desmarcar\n" +
                        "Tecla funcional izquierda - confirmar, visualizar la forma\n" +
                        "Tecla funcional derecha - el fin de la aplicación en el menú principal, volver, pausa del juego.");
        case 3: return "Descripción de los ítems en el menú\n\n"+
                       "1. Jugar o continuar en el juego - empezar un juego"+
                       " nuevo o continuar en el juego antes detenido\n"+
                       "2. Instrucciones - objetivo del juego, control, "+
                       "descripción de los ítems principales del menú\n"+
                       "3. Sobre el juego - autor del juego, nombre y la "+
                       "versión del juego\n"+
                       "4. On,Off del sonido - Encender o apagar el sonido\n"+
                       "5. Exit - apagar la aplicación";
        case 4: return "Menú";
        case 5: return "Atrás";
      }
    if (Texts.iLanguage==2)
      switch (iStrID){
        case 0: return "LADEN...";
        case 1: return "Ziel des Spiels\n\n"+
                       "Ziel des Spiels ist die ertrinkende Tiere zu retten, die an der ganzen Farmfläche zerstreut sind damit du sie in eine vorher festgestellt Form knüpfst. ";
        case 2: return Resources.bTouchActivated ? ("Steuerung\n\nTippe das Menüitem an um es zu wählen." +
                " Um ein Tier oder ein Feld zu wählen, tippe das Gewünschte Feld an der Spielfläche an. "+
                "Um die Wahl zu annullieren, tippe das Feld noch einmal an. Pausiere das Spiel und gelange "+
                "in die Spileinstellungen, wenn du die Pauseikone in rechter unterer Ecke antippst."):
                ("Steuerung\n\n2 oder obere Navigationstaste – Cursor nach oben bewegen, bewegung nach oben, hoch im Menü\n" +
                 "8 oder untere Navigationstaste – Cursor nach unten Bewegen, bewegung nach Unten, runter im Menü\n" +
                 "4 oder linke Navigationstaste – Cursor nach links bewegen, bewegung nach links, links im Menü\n" +
                 "6 oder rechte Navigationstaste – Cursor nach rechts bewegen, bewegung nach rechts, rechts im Menü\n" +
                 "5 oder zentrale Navigationstaste – Bestätigen, markieren, ab markieren\n" +
                 "Linke Funktionstaste - Bestätigen, die Form zu zeigen\n" +
                 "Rechte Funktionstaste - Applikation beenden im Hauptmenü, zurück, Pause im Spiel");
        case 3: return "Menüitems Beschreibung\n\n"+
                       "1. Spielen, oder im Spiel fortsetzen - ein neues Spiel beginnen, oder im Alten fortsetzen\n"+
                       "2. Instruktionen - Ziel des Spiels, Steuerung, Hauptmenüitems Beschreibung\n"+
                       "3. Über das Spiel - Autor des Spiels, Titel, Spielversion\n"+
                       "4. Ton An,Aus - Ton anschalten oder ausschalten\n"+
                       "5. Ende - Applikation ausschalten";
        case 4: return "Menü";
        case 5: return "Zurück";
      }
    if (Texts.iLanguage==4)
      switch (iStrID){
        case 0: return "A CARREGAR...";
        case 1: return "O objetivo do jogo\n\n"+
                       "O objetivo do jogo é salvar os animais que estão a afogar-se juntando-os em forma predeterminada.";
        case 2: return Resources.bTouchActivated ? "Controlos\n\nToca no item no menu para selecioná-lo. Para marcar um animal ou um objeto " +
                "toca na casa desejada do campo de jogo.  Para desmarcar o animal ou o objeto toca novamente na casa marcada. O objeto marcado pode ser deslocado ao deslizar o dedo na direção desejada. O ícone de pausa  no canto inferior direito do ecrã serve para pausar o jogo e entrar nas definições de jogo."
                : "Controlos\n\n2 ou Tecla de navegação para cima – Movimento do cursor para cima, movimento para cima, para cima no menu\n" +
                "8 alebo ou Tecla de navegação para baixo – Movimento do cursor para baixo, movimento para baixo, para baixo no menu\n" +
                "4 ou Tecla de navegação para a esquerda – Movimento do cursor para a esquerda, movimento para a esquerda, para a esquerda esquerda no menu\n" +
                "6 ou Tecla de navegação para a direita – Movimento do cursor para a direita, movimento para a direita, para a direita no menu\n" +
                "5 ou Tecla de navegação central – Confimar, marcar, desmarcar\n" +
                "Tecla de seleção esquerda – Confirmar,  para ver a forma\n" +
                "Tecla de seleção direita – terminar a aplicação no menu principal, voltar, pausar o jogo";
        case 3: return "Descrição dos itens no menu\n\n"+
                       "1. Jogar ou continuar no jogo - começar um jogo novo ou continuar num jogo pausado\n"+
                       "2. Instruções - objetivo do jogo, controlos, descrição dos itens principais no menu\n"+
                       "3. Acerca do jogo - autor do jogo, nome e versão do jogo\n"+
                       "4. Ligar, Desligar som - ligar ou desligar som\n"+
                       "5. Terminar - desligar a aplicação";
        case 4: return "Menu";
        case 5: return "Voltar";
      }    
    // Reached for any language value other than 0 to 4, or for any ID outside 0 to 5 in a matched
    // language.
    return "NAN";
  }
  
  /**
   * Shared font used by every measuring and drawing helper below; it is set by the static
   * initializer, which runs when the class is initialized and so before any of its static methods
   * execute.
   */
  public static BitmapFont pBitmapFont=null;
  public static Font pSystemFont=null;
  
  static{
    if (pBitmapFont==null){
      // Builds the font from the glyph image at the classpath root together with the character
      // set, per-character widths and small gap from FontDef; if this construction throws, class
      // initialization fails and the class cannot be used.
      pBitmapFont=new BitmapFont(new Image("/font.png"),FontDef.caFontTextsChar,FontDef.iaFontTextCharWidth,FontDef.iCharGapSmall);
    }
  }
  
  /**
   * Width of sText as measured by the shared bitmap font.
   */
  public static final int getTextWidth(String sText){return pBitmapFont.getTextWidth(sText);} 
  
  /**
   * Measures iLength characters starting at iOffset; separateText uses this to measure candidate
   * lines straight from its char array without creating substrings.
   */
  public static final int getCharsWidth(char[] acText,int iOffset,int iLength){return pBitmapFont.getCharsWidth(acText,iOffset,iLength);}
  
  public static final int getFontHeight() {return pBitmapFont.getHeight();}
  
  /**
   * Draws sText with the shared bitmap font at the given position on the supplied graphics target.
   */
  public static void drawTextAtPos(Graphics pGraphics,int iPosX,int iPosY,String sText){pBitmapFont.drawTextAtPos(pGraphics,iPosX,iPosY,sText);}

  /**
   * Splits text into lines narrower than the given width, breaking at spaces and newlines.
   */
  public static final Vector separateText(String strText, int iWidth)
  {    
    // A null strText throws NullPointerException here; an empty one skips the loop and the tail
    // check and yields an empty Vector.
    char[] acText=strText.toCharArray();
    
    // Collects the finished lines as Strings in the order they appear in the text; this Vector is
    // the return value.
    Vector vecResult=new Vector();
    int iLen=acText.length;
    // Start of the current line; after a wrap inside the loop it points at the space the new line
    // begins with, and that space is included when the line is measured.
    int iStartIndex=0;
    // Index of the last space at which the current line still fitted. A value equal to
    // iStartIndex means no such break has been recorded on the current line yet.
    int iLastOkIndex=0;
    
    // Only spaces and newlines are break points, so a word wider than iWidth is never split
    // inside.
    for(int i=0; i<iLen; i++){
      if (acText[i]==' ' || acText[i]=='\n'){
        // Measures the current line up to but not including this break; the comparison is strict,
        // so a line exactly iWidth wide counts as too wide.
        if (getCharsWidth(acText,iStartIndex,i-iStartIndex)<iWidth){
          if (acText[i]=='\n'){
            // A newline that fits ends the line here; the newline itself is dropped and the next
            // line starts just after it.
            vecResult.addElement(new String(acText,iStartIndex,i-iStartIndex));
            iStartIndex=i+1;
            iLastOkIndex=iStartIndex;
          }else{
            // A fitting space is only remembered; the line keeps growing until a later break no
            // longer fits.
            iLastOkIndex=i;
          }
        }else{
          // Emits the line up to the last fitting space. For example, if each character measured 5
          // and iWidth were 30, then in "aaa bbb ccc" the space at index 3 fits (15 < 30). The
          // space at index 7 does not fit (35), so "aaa" is emitted and the next line starts at
          // index 3. The space at index 7 becomes the next line's break.
          if (iLastOkIndex!=iStartIndex){
            vecResult.addElement(new String(acText,iStartIndex,iLastOkIndex-iStartIndex));
            iStartIndex=iLastOkIndex;//remember also space before that starts next line
            iLastOkIndex=i;
            if (acText[i]=='\n') i--;//process the newline again on the next pass
          }else{
            // Reached while no break has fitted on this line. The whole segment is emitted even
            // though it is at least iWidth wide, because there is no earlier break to fall back
            // on.
            vecResult.addElement(new String(acText,iStartIndex,i-iStartIndex));
            // The break character at i is dropped, so the next line starts right after it.
            iStartIndex=i+1;
            iLastOkIndex=iStartIndex;
          }
        }
      }
    }
    
    // Text ending in '\n' leaves iStartIndex equal to iLen, so no empty trailing line is added.
    // With no break recorded on the last line, it is kept whole even if it is too wide.
    if (iStartIndex<iLen){
      // If a break was recorded and the tail is too wide, it is split once at that break and the
      // piece after it is not measured again. For example, with each character measuring 5 and
      // iWidth 30, "aaa bbb ccc" reaches here with iStartIndex 3 and iLastOkIndex 7; the tail "
      // bbb ccc" measures 40, so " bbb" and "ccc" are added after "aaa".
      if (iLastOkIndex==iStartIndex || getCharsWidth(acText,iStartIndex,acText.length-iStartIndex)<iWidth){
         vecResult.addElement(new String(acText,iStartIndex,iLen-iStartIndex));
      }else{
        vecResult.addElement(new String(acText,iStartIndex,iLastOkIndex-iStartIndex));
        // Skips the space at iLastOkIndex, unlike wraps inside the loop, which keep that space at
        // the start of the next line.
        vecResult.addElement(new String(acText,iLastOkIndex+1,acText.length-iLastOkIndex-1));
      }
    }
    
    // Clears the local array reference and asks the virtual machine for a garbage collection; the
    // request is only a hint and is made on every call.
    acText=null;
    System.gc();
    return vecResult;
  }
    
}
