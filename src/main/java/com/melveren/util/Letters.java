package com.melveren.util;

/**
 * The letters of a round, read from its word code. Digits in the code are skipped, so "a1dc"
 * gives a, d and c: the first letter, the centre one and the last. Round 1 uses the first and
 * last letter only; later rounds use three. In training the count (2 or 3) is given directly.
 */
public class Letters {

    private String startLetter;
    private String centerLetter;
    private String endLetter;

    public static Letters getLetters(String wordCode, int roundNumber) {
        return getLetters(wordCode, roundNumber == 1 ? 2 : 3, true);
    }

    /**
     * @param count the number of letters when training is true, else the round number.
     */
    public static Letters getLetters(String wordCode, int count, boolean training) {
        if (!training) return getLetters(wordCode, count);
        Letters letters = new Letters();
        String noNumber = wordCode == null ? "" : wordCode.replaceAll("\\d", "");
        if (noNumber.length() == 0) return letters;
        letters.startLetter = "" + noNumber.charAt(0);
        if (noNumber.length() == 1) return letters;
        if (count >= 3 && noNumber.length() >= 3) letters.centerLetter = "" + noNumber.charAt(1);
        letters.endLetter = "" + noNumber.charAt(noNumber.length() - 1);
        return letters;
    }

    public String getStartLetter() {
        return startLetter;
    }

    public String getCenterLetter() {
        return centerLetter;
    }

    public String getEndLetter() {
        return endLetter;
    }

    /**
     * The letters in capitals, separated by spaces, e.g. "A D C".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String letter : new String[]{startLetter, centerLetter, endLetter}) {
            if (letter == null) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(letter.toUpperCase());
        }
        return sb.toString();
    }
}
