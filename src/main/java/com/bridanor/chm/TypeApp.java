/*
 * Holds per-app settings in shared static fields and fills them in from the running Android
 * package name. StartTypeApp reads the package name once and runs it through a chain of
 * independent equality checks. The matching block assigns layout flags, color, reference sources,
 * ad placement strings and a key string. A final ArbDeveloper.isAds check can then replace the
 * interstitial placement. Until StartTypeApp runs, readers see the initial values declared here.
 * Fields a block leaves out keep what they already held, so a second call in the same process does
 * not reset them.
 */
package com.bridanor.chm;

import android.app.Activity;

import com.dalvevex.arbstandard.ArbDeveloper;

public class TypeApp {
    /**
     * Fixed bound of 5000; it is final, so StartTypeApp cannot change it, unlike every other field
     * here.
     */
    public static final int MaxPage = 5000;
    /**
     * Both reference slots start at None. A block sets either reference1 alone or both;
     * bookdreams, monotheism and intelligent set neither, so on a first call they stay None.
     */
    public static TypeReference reference1 = TypeReference.None;
    public static TypeReference reference2 = TypeReference.None;
    /**
     * Starts false; monotheism and intelligent never assign it, so on a first call they keep
     * false.
     */
    public static boolean isParts = false;
    /**
     * Initial color int, kept when no block matches; every package block replaces it with its own
     * negative value.
     */
    public static int defColor = -13388315;
    /**
     * Starts at 0; every block sets -1 except bookdreams, monotheism and intelligent, which set 0.
     */
    public static int pageStart = 0;
    public static boolean isRight = true;
    /**
     * Starts true and only pathspeace sets it false; fortynuclearnote, bookdreams, monotheism and
     * intelligent skip it, so a first call leaves it true for them.
     */
    public static boolean isViewNumber = true;
    /**
     * A block either fills facebookInterstitialID and leaves facebookNativeID alone, or blanks the
     * interstitial and fills the native one; mothershafei fills the interstitial and also blanks
     * the native one.
     */
    public static String facebookInterstitialID = "";
    public static String facebookNativeID = "";
    /**
     * Assigned only by the kathir and jalalain blocks; every other package leaves it as it was.
     */
    public static String referenceWikipedia = "";
    /**
     * Assigned by every block except pathspeace, which leaves its earlier value in place.
     */
    public static String base64PublicKey = "";

    // Configures ads, colors, layout and references for the running app's package
    public static void StartTypeApp(Activity activity) {
        // Read once; each check below is an exact, case-sensitive equals, so a name that differs
        // only in letter case matches no block.
        String packageName = activity.getPackageName();

        // These are separate ifs, not else-if, but the compared strings are all distinct, so at
        // most one block runs; an unknown package matches none and only the final isAds step can
        // change a field.
        if (packageName.equals("com.bridanor.Interpretationkathir")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -11585237;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            referenceWikipedia = "https://ar.wikipedia.org/wiki/%D8%AA%D9%81%D8%B3%D9%8A%D8%B1_%D8%A7%D8%A8%D9%86_%D9%83%D8%AB%D9%8A%D8%B1";
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }
        if (packageName.equals("com.bridanor.interpretationjalalain")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -14737381;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            referenceWikipedia = "https://ar.wikipedia.org/wiki/%D8%AA%D9%81%D8%B3%D9%8A%D8%B1_%D8%A7%D9%84%D8%AC%D9%84%D8%A7%D9%84%D9%8A%D9%86";
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }
        if (packageName.equals("com.bridanor.sahihbukhari")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -9943994;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            // reference2 is assigned only here and in the saadi, mothershafei and oceandictionary
            // blocks.
            reference2 = TypeReference.Dorar;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }
        if (packageName.equals("com.bridanor.saadiinterpretation")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -13152512;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            reference2 = TypeReference.Qurankareem;

            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }
        if (packageName.equals("com.bridanor.qurtubiinterpretation")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -11665403;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }
        if (packageName.equals("com.bridanor.sanarabs")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -15120330;
            isParts = true;
            reference1 = TypeReference.Islamspirit;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.sahihmuslim")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -14804986;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.tabariinterpretation")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -15786495;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.mothershafei")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            facebookNativeID = "";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -12040369;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            reference2 = TypeReference.AlEman;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        // The only block using AhlAlhdeeth; it does not touch isViewNumber, which keeps its
        // earlier value.
        if (packageName.equals("com.bridanor.fortynuclearnote")) {
            facebookInterstitialID = "";
            facebookNativeID = "YOUR_NATIVE_PLACEMENT_ID";
            isRight = true;
            pageStart = -1;
            defColor = -11789548;
            isParts = false;
            reference1 = TypeReference.AhlAlhdeeth;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.bookappearancesreasons")) {
            facebookInterstitialID = "";
            facebookNativeID = "YOUR_NATIVE_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -9931736;
            isParts = false;
            reference1 = TypeReference.Omelketab;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.bookalrraheqalmakhtom")) {
            facebookInterstitialID = "";
            facebookNativeID = "YOUR_NATIVE_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -11655137;
            isParts = false;
            reference1 = TypeReference.Islamspirit;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        // No reference or isViewNumber assignment here, so reference1 and reference2 stay as they
        // were (None on a first call).
        if (packageName.equals("com.bridanor.bookdreams")) {
            facebookInterstitialID = "";
            facebookNativeID = "YOUR_NATIVE_PLACEMENT_ID";
            isRight = true;
            pageStart = 0;
            isParts = false;
            defColor = -13998214;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        // Like intelligent below, this block sets no isParts, isViewNumber or reference fields, so
        // they keep their defaults or any value from an earlier call.
        if (packageName.equals("com.bridanor.monotheism")) {
            facebookInterstitialID = "";
            facebookNativeID = "YOUR_NATIVE_PLACEMENT_ID";
            isRight = true;
            pageStart = 0;
            defColor = -13083453;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.upholsteredlanguage")) {
            facebookInterstitialID = "";
            facebookNativeID = "YOUR_NATIVE_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -16612340;
            isParts = false;
            reference1 = TypeReference.Islamspirit;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.intelligent")) {
            facebookInterstitialID = "";
            facebookNativeID = "YOUR_NATIVE_PLACEMENT_ID";
            isRight = true;
            pageStart = 0;
            defColor = -4881653;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.bookspirit")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -10543867;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        if (packageName.equals("com.bridanor.oceandictionary")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = true;
            pageStart = -1;
            defColor = -13554916;
            isParts = true;
            reference1 = TypeReference.Omelketab;
            reference2 = TypeReference.Dorar;
            base64PublicKey ="YOUR_BASE64_PUBLIC_KEY";
        }

        // The one block that sets isViewNumber false and the only one that leaves base64PublicKey
        // unassigned.
        if (packageName.equals("com.bridanor.pathspeace")) {
            facebookInterstitialID = "YOUR_INTERSTITIAL_PLACEMENT_ID";
            isRight = true;
            isViewNumber = false;
            pageStart = -1;
            defColor = -7383511;
            isParts = true;
            reference1 = TypeReference.Omelketab;
        }

        // Placed after every package block so that it takes effect last: when isAds is true, the
        // interstitial placement is overwritten for any package. This includes blocks that blanked
        // it and unmatched names. facebookNativeID keeps whatever the block set.
        if (ArbDeveloper.isAds)
            facebookInterstitialID = "YOUR_PLACEMENT_ID";
    }

    /**
     * Source choices stored in reference1 and reference2; None is the initial value of both and
     * means neither slot has been assigned by a block.
     */
    public enum TypeReference {
        None,
        Omelketab,
        Dorar,
        Qurankareem,
        Islamspirit,
        AlEman,
        DarAlIslam,
        AhlAlhdeeth,
        IslamicAffairsKuwait,
        Alwarraq
    }
}
