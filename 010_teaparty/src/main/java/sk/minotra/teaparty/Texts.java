/*
 * Supplies menu strings in five languages and draws them with one bitmap font. localizedText picks
 * a block by the current language value and a case by message id; languageName maps a separate set
 * of codes to display names. The static block loads Resources and builds the font from
 * /font_menu.png and FontData's tables, so every width, height and drawing call uses that one
 * font.
 */
package sk.minotra.teaparty;

import simple.video.BitmapFont;
import simple.video.Graphics;
import simple.video.Image;

public final class Texts  {
	/**
	 * Selects the block in localizedText; only 0 to 4 match a block, so any other value makes
	 * every lookup return "NAN". Nothing is cached, so a change takes effect on the next call.
	 */
	public static              int   language = 0;
	public static final int ENGLISH = 0;
	public static final int  FRENCH  = 1;
	public static final int  GERMAN  = 2;
	public static final int  SPANISH = 3;
	public static final int PORTUGUESE = 4;

	/**
	 * Message ids select the switch cases; no id is 18, so localizedText(18) returns "NAN" in
	 * every language.
	 */
	public static  final int LOADING_TEXT       = 0;
	public static  final int ENABLE_SOUNDS      = 1;
	public static  final int PLAY               = 2;
	public static  final int HIGHSCORES         = 3;
	public static  final int QUIT               = 4;
	public static  final int MENU               = 5;
	public static  final int ABOUT              = 6;
	public static  final int ACHIEVEMENTS       = 7;
	public static  final int OH_NO              = 8;
	public static  final int CONGRATULATIONS    = 9;
	public static  final int WELCOME            = 10;
	public static  final int BIRTHDAY_PARTY     = 11;
	public static  final int TEA_PARTY          = 12;
	public static  final int DESSERT_PARTY      = 13;
	public static  final int ICECREAM_PARTY     = 14;
	public static  final int GOOD_JOB           = 15;
	public static  final int OH_NOOH_NO         = 16;
	public static  final int CONTINUE           = 17;
	public static  final int NEW_GAME           = 19;
	public static  final int MAIN_MENU          = 20;

	public static  final int RESTART            = 21;

	/**
	 * Set once by the static block below; every font method reads it without a null check.
	 */
	private static BitmapFont font   = null;

	/**
	 * Matches only 22, 23, 24, 26 and 27; the language constants 0 to 4 are not among them, so
	 * languageName(FRENCH) gives "NAN" while languageName(23) gives "FRANÇAIS".
	 */
	public static String languageName(int iLanguage)
	{
		switch(iLanguage)
		{
			case 22:    return "ENGLISH";
			case 24:     return "DEUTSCH";
			case 23:     return "FRANÇAIS";
			case 26:    return "ESPAÑOL";

			case 27: return "PORTUGUÊS";
		}

		return "NAN";
	}

	/**
	 * The guards are tested in turn; an id missing from the chosen block drops out of its switch.
	 * The later guards then fail, since language has a single value, and the result is "NAN". E.g.
	 * GERMAN with HIGHSCORES gives "ANLEITUNG", but with 18 gives "NAN". A new message needs its
	 * constant and a case in all five blocks.
	 */
	public static String localizedText(int msgNum)
	{
		if (Texts.language == Texts.ENGLISH)
		switch(msgNum)
		{
			case LOADING_TEXT :return "LOADING...";
			case ENABLE_SOUNDS      :return "ENABLE SOUNDS?";
			case PLAY               :return "PLAY";
			// The HIGHSCORES id returns an instructions label here and in every other language.
			case HIGHSCORES         :return "INSTRUCTIONS";
			case QUIT               :return "QUIT?";
			case MENU               :return "MENU";
			case ABOUT              :return "ABOUT";
			case ACHIEVEMENTS       :return "ACHIEVEMENTS";
			case OH_NO              :return "OH NO!";
			case CONGRATULATIONS    :return "CONGRATULATIONS!";
			case WELCOME            :return "WELCOME!";
			case BIRTHDAY_PARTY     :return "BIRTHDAY PARTY";
			case TEA_PARTY          :return "TEA PARTY";
			case DESSERT_PARTY      :return "DESSERT PARTY";
			case ICECREAM_PARTY     :return "ICECREAM PARTY";
			case GOOD_JOB           :return "GOOD JOB!";
			case OH_NOOH_NO         :return "OH NO!";
			case CONTINUE           :return "CONTINUE";
			case NEW_GAME           :return "NEW GAME";
			case MAIN_MENU          :return "MAIN MENU?";
			case RESTART            :return "RESTART";
		}
		if (Texts.language == Texts.FRENCH)
		switch(msgNum)
		{
			case LOADING_TEXT       :return "CHARGEMENT...";
			case ENABLE_SOUNDS      :return "ALLUMER LA MUSIQUE?";
			case PLAY               :return "JOUER";
			case HIGHSCORES         :return "INSTRUCTIONS";
			case QUIT               :return "ARRÊTER?";
			case MENU               :return "MENU";
			case ABOUT              :return "A PROPOS";
			case ACHIEVEMENTS       :return "TÂCHES";
			case OH_NO              :return "OH NON!";
			case CONGRATULATIONS    :return "FÉLICITATIONS!";
			case WELCOME            :return "BIENVENUE!";
			case BIRTHDAY_PARTY     :return "FÊTE D'ANNIVERSAIRE";
			case TEA_PARTY          :return "FÊTE DU THÉ";
			case DESSERT_PARTY      :return "FÊTE DU DESSERT";
			case ICECREAM_PARTY     :return "FÊTE DE LA CREME";
			case GOOD_JOB            :return "BON TRAVAILLE!";
			case OH_NOOH_NO       :return "OH NON!";
			case CONTINUE           :return "CONTINUER";
			case NEW_GAME           :return "NOUVELLE PARTIE";
			case MAIN_MENU          :return "MENU PRINCIPAL?";
			case RESTART            :return "RECOMMENCER";
		}
		if (Texts.language == Texts.SPANISH)
		switch(msgNum)
		{
			case LOADING_TEXT       :return "CARGANDO...";
			case ENABLE_SOUNDS      :return "¿SONIDOS?";
			case PLAY               :return "JUGAR";
			case HIGHSCORES         :return "INSTRUCCIONES";
			case QUIT               :return "¿FIN?";
			case MENU               :return "MENÚ";
			case ABOUT              :return "ACERCA DE";
			case ACHIEVEMENTS       :return "LOGROS";
			case OH_NO              :return "¡PERO NO!";
			case CONGRATULATIONS    :return "¡ENHORABUENA!";
			case WELCOME            :return "¡BIENVENIDA!";
			case BIRTHDAY_PARTY     :return "FIESTA DE CUMPLEAÑOS";
			case TEA_PARTY          :return "FIESTA DE TÉ";
			case DESSERT_PARTY      :return "FIESTA DE POSTRES";
			case ICECREAM_PARTY     :return "FIESTA DE HELADO";
			case GOOD_JOB           :return "¡BUEN TRABAJO!";
			case OH_NOOH_NO         :return "¡PERO NO!";
			case CONTINUE           :return "CONTINUAR";
			case NEW_GAME           :return "NUEVO JUEGO";
			case MAIN_MENU          :return "LISTA PRINCIPAL?";
			case RESTART            :return "RESTART";
		}
		if (Texts.language == Texts.GERMAN)
		switch(msgNum)
		{
			case LOADING_TEXT       :return "LADEN...";
			case ENABLE_SOUNDS      :return "MUSIK EINSCHALTEN?";
			case PLAY               :return "SPIELEN";
			case HIGHSCORES         :return "ANLEITUNG";
			case QUIT               :return "ENDE?";
			case MENU               :return "MENÜ";
			case ABOUT              :return "ÜBER SPIEL";
			case ACHIEVEMENTS       :return "VOLLBRINGUNGEN";
			case OH_NO              :return "OH NEIN!";
			case CONGRATULATIONS    :return "GRATULATION!";
			case WELCOME            :return "WILLKOMMEN!";
			case BIRTHDAY_PARTY     :return "GEBURTSTAGSPARTY";
			case TEA_PARTY          :return "KAFFEEKRÄNZCHEN";
			case DESSERT_PARTY      :return "NACHTISCH";
			case ICECREAM_PARTY     :return "EIS-PARTY";
			case GOOD_JOB           :return "GUTE ARBEIT!";
			case OH_NOOH_NO         :return "OH NEIN!";
			case CONTINUE           :return "WEITER";
			case NEW_GAME           :return "NEUES SPIEL";
			case MAIN_MENU          :return "HAUPTMENÜ?";
			case RESTART            :return "NEUSTART";
		}
		if (Texts.language == Texts.PORTUGUESE)
		switch(msgNum)
		{
			case LOADING_TEXT       :return "A CARREGAR...";
			case ENABLE_SOUNDS      :return "LIGAR SONS?";
			case PLAY               :return "JOGAR";
			case HIGHSCORES         :return "INSTRUÇÕES";
			case QUIT               :return "FIM?";
			case MENU               :return "MENU";
			case ABOUT              :return "SOBRE";
			case ACHIEVEMENTS       :return "REALIZAÇÕES";
			case OH_NO              :return "MAS NÃO!";
			case CONGRATULATIONS    :return "PARABÉNS!";
			case WELCOME            :return "BEM-VINDO!";
			case BIRTHDAY_PARTY     :return "FESTA DE ANIVERSÁRIO";
			case TEA_PARTY          :return "FESTA DE CHÁ";
			case DESSERT_PARTY      :return "FESTA DE SOBREMESAS";
			case ICECREAM_PARTY     :return "FESTA DE SORVETES";
			case GOOD_JOB           :return "MUITO BOM!";
			case OH_NOOH_NO         :return "MAS NÃO!";
			case CONTINUE           :return "CONTINUAR";
			case NEW_GAME           :return "NOVO JOGO";
			case MAIN_MENU          :return "MENU PRINCIPAL?";
			case RESTART            :return "RESTART";
		}

		return "NAN";
	}

	//font methods
	public final static int stringWidth(String text) { return font.getTextWidth(text); }

	/**
	 * Width and height come from the same font that drawText uses, so layout worked out with them
	 * matches what is drawn.
	 */
	public final static int fontHeight() { return font.getHeight(); }

	/**
	 * Coordinates go straight to BitmapFont.drawTextAtPos, which decides how (x, y) anchors the
	 * text.
	 */
	public final static void drawText(Graphics g, int x, int y, String text)
	{
		font.drawTextAtPos(g, x, y, text);
	}

	/**
	 * Keep this block below the font declaration: static initializers run in textual order, and
	 * font = null placed after it would wipe out the font built here. Resources.load() runs first,
	 * so Resources is loaded whenever Texts is first used.
	 */
	static
	{
		Resources.load();
		// Glyphs come from FontData's chars, widths and offsets together with the image, so those
		// three tables need to describe the same glyphs.
		font = new BitmapFont(new Image("/font_menu.png"), FontData.chars, FontData.widths, FontData.offsets);
	}
}
