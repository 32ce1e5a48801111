/*
 * Builds the app's options menu and handles its choices: startMenu adds rows for settings, an
 * optional reference entry, about and exit, and clickMenu dispatches on the row ID. The reference
 * entry opens a full-screen dialog describing up to two sources chosen in TypeApp.reference1 and
 * TypeApp.reference2. Each source's display name and site address come from two parallel lookups,
 * getReferenceName and getReferenceWeb. Tapping an address opens it through ArbInternet. The
 * second source's section is hidden whenever its address is empty.
 */
package com.bridanor.chm;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvevex.arbabout.ArbAbout;
import com.dalvevex.arbstandard.ArbInternet;
import com.dalvevex.arbstandard.ArbMenu;

public class AppMenu extends ArbMenu{

	/**
	 * Row IDs are passed to addRow in startMenu and matched again in clickMenu, so the two places
	 * must use the same values and each ID must stay distinct.
	 */
	private final int AboutID=3,ExitID=4,SettingID=5,ReferenceID=7;

	public void startMenu() {
		addRow(SettingID, R.string.arb_setting);
		// The reference row is added only when a first reference is configured, so ReferenceID can
		// reach clickMenu only in that case.
		if(TypeApp.reference1!=TypeApp.TypeReference.None)
		{
			addRow(ReferenceID, R.string.arb_reference);
		}
		addRow(AboutID, R.string.arb_about);
		addRow(ExitID, R.string.arb_exit);
	}

	public void clickMenu(int itemID) {
		if(itemID==SettingID)
			Global.act.ShowSetting();
		else if(itemID==AboutID)
			new ArbAbout(Global.act, ArbAbout.TAboutInfo.BridaNor);
		else if(itemID==ExitID)
			Global.act.closeAll();
		else if(itemID==ReferenceID)
			Reference();
	}

	public void Reference()
	{
		final Dialog dialog = new Dialog(Global.act, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
		dialog.setContentView(R.layout.reference);
		dialog.setTitle(R.string.arb_reference);

		dialog.setCanceledOnTouchOutside(true);

		// The main layout is tinted with the app's default color, matching the other dialogs that
		// use TypeApp.defColor.
		View view=dialog.findViewById(R.id.layoutMain);view.setBackgroundColor(TypeApp.defColor);

		Button buttonClose= dialog.findViewById(R.id.buttonClose);
		buttonClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{dialog.dismiss();}
		});

		TextView textName1= dialog.findViewById(R.id.textName1);textName1.setText(getReferenceName(TypeApp.reference1));

		TextView textWikipedia= dialog.findViewById(R.id.textWikipedia);
		textWikipedia.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ArbInternet.openURL(act, TypeApp.referenceWikipedia);
			}
		});

		// The click handler reads the address back from the view at click time, so the URL opened
		// is exactly the text shown.
		final TextView textWeb1= dialog.findViewById(R.id.textWeb1);textWeb1.setText(getReferenceWeb(TypeApp.reference1));
		textWeb1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ArbInternet.openURL(act, textWeb1.getText().toString());
			}
		});

		TextView textName2= dialog.findViewById(R.id.textName2);textName2.setText(getReferenceName(TypeApp.reference2));
		final TextView textWeb2= dialog.findViewById(R.id.textWeb2);textWeb2.setText(getReferenceWeb(TypeApp.reference2));
		textWeb2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ArbInternet.openURL(act, textWeb2.getText().toString());
			}
		});

		// getReferenceWeb returns an empty string for None, Omelketab, Alwarraq and any unlisted
		// value, so for those reference2 values the whole second-source block is removed.
		if(textWeb2.getText().toString().equals(""))
		{view=dialog.findViewById(R.id.linearLayout2);view.setVisibility(View.GONE);}

		dialog.show();
	}
	/**
	 * Compares the value against each known reference in turn and returns its Arabic display name;
	 * None and any value not listed fall through to an empty string.
	 */
	private String getReferenceName(TypeApp.TypeReference reference)
	{
		if(reference==TypeApp.TypeReference.Omelketab)
		{return "أم الكتاب للأبحاث والدراسات الإلكترونية";}
		if(reference==TypeApp.TypeReference.Dorar)
		{return "الدررالسنية";}
		if(reference==TypeApp.TypeReference.Qurankareem)
		{return "موقع علوم القرآن الكريم";}
		if(reference==TypeApp.TypeReference.Islamspirit)
		{return "موقع روح الإسلام";}
		if(reference==TypeApp.TypeReference.AlEman)
		{return "نداء الإيمان";}
		if(reference==TypeApp.TypeReference.DarAlIslam)
		{return "دار الإسلام";}
		if(reference==TypeApp.TypeReference.AhlAlhdeeth)
		{return "ملتقى أهل الحديث";}
		if(reference==TypeApp.TypeReference.IslamicAffairsKuwait)
		{return "وزارة الأوقاف والشئون الإسلامية الكويت";}
		if(reference==TypeApp.TypeReference.Alwarraq)
		{return "موقع الوراق";}
		return "";
	}
	/**
	 * Returns the site address without a scheme, in the same order as getReferenceName; Omelketab,
	 * Alwarraq and unlisted values give an empty string, which hides the second section in
	 * Reference and leaves an empty first address.
	 */
	private String getReferenceWeb(TypeApp.TypeReference reference)
	{
		if(reference==TypeApp.TypeReference.Omelketab)
		{return "";}
		if(reference==TypeApp.TypeReference.Dorar)
		{return "www.dorar.net";}
		if(reference==TypeApp.TypeReference.Qurankareem)
		{return "www.qurankareem.info";}
		if(reference==TypeApp.TypeReference.Islamspirit)
		{return "www.islamspirit.com";}
		if(reference==TypeApp.TypeReference.AlEman)
		{return "www.al-eman.com";}
		if(reference==TypeApp.TypeReference.DarAlIslam)
		{return "www.islamhouse.com";}
		if(reference==TypeApp.TypeReference.AhlAlhdeeth)
		{return "www.ahlalhdeeth.com";}
		if(reference==TypeApp.TypeReference.IslamicAffairsKuwait)
		{return "www.awkaf.net";}
		if(reference==TypeApp.TypeReference.Alwarraq)
		{return "";}
		return "";
	}
}
