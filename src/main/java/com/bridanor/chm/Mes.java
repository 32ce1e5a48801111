/*
 * Holds error codes as three-digit strings from 001 to 059, which catch blocks pass to
 * Global.addError together with the exception. Codes 018 to 037 are each tied by a trailing
 * comment to a MainApp method or listener, so a logged code points to the step that failed.
 */
package com.bridanor.chm;

public class Mes {
		/**
		 * Each value is its own number as text, so Error012 is "012" and a logged string maps
		 * straight back to its constant.
		 */
		public final static String Error001="001";
		public final static String Error002="002";
		public final static String Error003="003";
		public final static String Error004="004";
		public final static String Error005="005";
		public final static String Error006="006";
		
		public final static String Error007="007";
		public final static String Error008="008";
		
		public final static String Error009="009";
		public final static String Error010="010";
		public final static String Error011="011";
		public final static String Error012="012";
		public final static String Error013="013";
		public final static String Error014="014";
		public final static String Error015="015";
		public final static String Error016="016";
		public final static String Error017="017";
		/**
		 * The trailing comment names the method or listener whose catch block reports this code.
		 */
		public final static String Error018="018";// MainApp onCreat
		public final static String Error019="019";// MainApp showProgram
		public final static String Error020="020";// MainApp setImagePro
		public final static String Error021="021";// MainApp setParts
		public final static String Error022="022";// MainApp reloadImageMenu
		public final static String Error023="023";// MainApp OpenPart
		public final static String Error024="024";// MainApp StateView
		public final static String Error025="025";// search_click
		/**
		 * Also used by share_click, besides every catch in fav_click including both dialog
		 * callbacks.
		 */
		public final static String Error026="026";// fav_click
		public final static String Error027="027";// Edit_Search
		public final static String Error028="028";//searchWord
		public final static String Error029="029";// MainApp startSearch	
		
		/**
		 * SetBook uses two codes, 030 for reading the page titles and 031 for setting up the
		 * pager, so a log shows which step failed.
		 */
		public final static String Error030="030";// MainApp SetBook		
		public final static String Error031="031";// MainApp SetBook		
		public final static String Error032="032";// MainApp reloadSetting
		public final static String Error033="033";// MainApp onBackPressed
		public final static String Error034="034";// menu_click
		public final static String Error035="035";// show_mes_dialog
		public final static String Error036="036";// loadAdsFaceboook
		public final static String Error037="037";// showFaceThread		

		public final static String Error038="038";
		public final static String Error039="039";
		public final static String Error040="040";
		public final static String Error041="041";
		public final static String Error042="042";
		public final static String Error043="043";
		public final static String Error044="044";
		public final static String Error045="045";
		
		public final static String Error046="046";
		public final static String Error047="047";
		public final static String Error048="048";
		public final static String Error049="049";
		public final static String Error050="050";
		public final static String Error051="051";
		public final static String Error052="052";
		public final static String Error053="053";
		
		public final static String Error054="054";
		public final static String Error055="055";
		public final static String Error056="056";
		public final static String Error057="057";
		public final static String Error058="058";
		public final static String Error059="059";
}
