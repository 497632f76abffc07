/*
 * Lists the supported currencies. Each one holds an abbreviation, a display symbol, a dial code
 * and a display pattern whose %s takes the amount. Static helpers parse amount strings, format
 * doubles with grouping and two decimals, and convert between dollars and XLD at a fixed rate. Two
 * constants share the abbreviation "USD", and four have an empty dial code, so lookups return the
 * first match in declaration order.
 */
package com.seldavo.android.libs;

import java.text.DecimalFormat;
import java.util.stream.Stream;

public enum Currency {

    PHILIPPINE_PESO("PHP", "P", "63", "P %s"),
    MALAYSIAN_RINGGIT("MYR", "MYR", "60", "MYR %s"),
    THAI_BAHT("THB", "THB", "66", "THB %s"),
    SINGAPOREAN_DOLLARS("SGD", "SGD", "65", "SGD %s"),
    VIETNAMESE_DONG("VND", "VND", "84", "VND %s"),
    BANGLADESHI_TAKA("BDT", "BDT", "880", "BDT %s"),
    CHINESE_YUAN("CNY", "CNY", "86", "CNY %s"),
    INDIAN_RUPEE("INR", "INR", "91", "INR %s"),
    NIGERIAN_NAIRA("NGN", "NGN", "234", "NGN %s"),
    INDONESIAN_RUPIAH("IDR", "IDR", "62", "IDR %s"),
    GERMAN_EURO("EUR", "EUR", "49", "%s EUR"),
    EGYPTIAN_POUND("EGP", "EGP", "20", "%s EGP"),
    MEXICAN_PESO("MXN", "MXN", "52", "MXN %s"),
    PAKISTANI_RUPEE("PKR", "PKR", "92", "PKR %s"),
    UAE_DIRHAM("AED", "AED", "971", "AED %s"),
    UNITED_STATES_DOLLAR("USD", "USD", "1", "USD %s"),
    PREPAID_REWARDS("PR", "Prepaid Rewards", "", "%s PR"),
    USD("USD", "USD", "", "$ %s"),
    XLD("XLD", "XLD", "", "%s XLD"),
    XFT("XFT", "XFT", "", "%s XFT");

    public String abbreviation;
    public String symbol;
    public String countryCode;
    public String format;

    /**
     * One dollar equals 1000 XLD in every conversion below.
     */
    public static final double DOLLAR_TO_XLD = 1000.00;

    Currency(String abbreviation, String symbol, String countryCode, String format) {
        this.abbreviation = abbreviation;
        this.symbol = symbol;
        this.countryCode = countryCode;
        this.format = format;
    }

    /**
     * Strips commas and dollar signs before parsing, so "$1,234" becomes "1234.00", which is
     * 1234.0. Null or empty input gives 0.0, and any other non-numeric text throws
     * NumberFormatException.
     */
    public static double clean(String val) {
        if(!Validation.isEmpty(val)) {
            String clean = val.replace(",", "")
                    .replace("$", "");
            if(!clean.contains("."))
                clean += ".00";
            return Double.parseDouble(clean);
        }
        return 0.00;
    }

    /**
     * find("USD") returns UNITED_STATES_DOLLAR, not USD, because it is declared first; an unknown
     * code returns null.
     */
    public static Currency find(String abbreviation) {
        return Stream.of(Currency.values())
                .filter(t -> t.getAbbreviation().equals(abbreviation))
                .findFirst()
                .orElse(null);
    }

    /**
     * An empty code matches PREPAID_REWARDS first.
     */
    public static Currency findByCountryCode(String code) {
        return Stream.of(Currency.values())
                .filter(t -> t.getCountryCode().equals(code))
                .findFirst()
                .orElse(null);
    }

    /**
     * Uses the default locale's symbols, so with comma grouping and a dot decimal, 1234.5 becomes
     * "1,234.50".
     */
    public static String format(double number, boolean hasCurrency) {
        DecimalFormat format = new DecimalFormat("#,##0.00");
        String value = format.format(number);
        if(value.indexOf(format.getDecimalFormatSymbols().getDecimalSeparator()) < 0 && hasCurrency)
            value += ".00";
        return value;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getFormat() {
        return format;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * For example, 2.5 dollars gives 2500 XLD.
     */
    public static double convertDollarToXLD(double xldCPU) {
        return xldCPU * DOLLAR_TO_XLD;
    }

    /**
     * Takes perc percent of the converted amount: 2.5 dollars at 10 gives 2500 × 0.1 = 250 XLD.
     */
    public static double convertDollarToXLD(double xldCPU, double perc) {
        return convertDollarToXLD(xldCPU) * (perc / 100.0);
    }

    /**
     * For example, 2500 XLD gives 2.5 dollars.
     */
    public static double convertXLDToDollar(double xldAmount) {
        return xldAmount / DOLLAR_TO_XLD;
    }

}
