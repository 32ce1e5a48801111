/*
 * Parses whole numbers from text, ignoring surrounding spaces; null or non-numeric text gives 0.
 */
package com.dalvevex.arbstandard;

public class ArbConvert {
    /**
     * Text that is no number gives 0.
     */
    public static int StrToInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
