/*
 * Pairs each constant with two independent values: an integer code written in its declaration and
 * a two-letter uppercase country code chosen by a switch. get(int) turns an integer back into a
 * constant by scanning every constant, and getCountry then turns that constant into its letters,
 * so the usual path is get followed by getCountry. The two mappings share nothing but the constant
 * itself. Adding a constant therefore needs an unused integer in the declaration and a matching
 * case label in the switch.
 */
package app.owo.com.tutiemponet.enums;

/**
 * Declaration order follows the constant names roughly alphabetically, not code order, so
 * ordinal() and code drift apart. They agree up to camerun (both 36), but canada has ordinal 37
 * and code 38, and guineaBissau has ordinal 81 and code 89. Anything stored or compared as a
 * number has to use getCode(), not ordinal().
 */
public enum CountryEnum {
    /**
     * Codes start at 0 and move in step with the declaration up to camerun; this integer is the
     * only value get(int) compares against.
     */
    afganistan(0),
    albania(1),
    alemania(2),
    andorra(3),
    angola(4),
    antartida(5),
    antiguaBarbuda(6),
    antillasNeerlandesas(7),
    arabiaSaudi(8),
    argelia(9),
    argentina(10),
    armenia(11),
    aruba(12),
    australia(13),
    austria(14),
    azerbaiyan(15),
    bahamas(16),
    bahrain(17),
    bangladesh(18),
    barbados(19),
    belgica(20),
    belice(21),
    benin(22),
    bermudas(23),
    bielorrusia(24),
    birmania(25),
    bolivia(26),
    bosnia(27),
    botsuana(28),
    brasil(29),
    brunei(30),
    bulgaria(31),
    burkina(32),
    burundi(33),
    caboVerde(34),
    camboya(35),
    camerun(36),
    /**
     * No constant carries code 37, so get(37) finds nothing and returns null; codes resume at 38
     * here.
     */
    canada(38),
    chad(39),
    chile(40),
    china(41),
    chipre(42),
    colombia(43),
    comoras(44),
    congo(45),
    coreaNote(46),
    coreaSur(47),
    costaMarfil(48),
    costaRica(49),
    croacia(50),
    cuba(51),
    dinamarca(52),
    dominica(53),
    ecuador(54),
    egipto(55),
    elSalvador(56),
    emiratosArabesUnidos(57),
    eslovaquia(58),
    eslovenia(59),
    espana(60),
    estadosUnidos(61),
    estonia(62),
    etiopia(63),
    filipinas(64),
    finlandia(65),
    fiyi(66),
    francia(67),
    gabon(68),
    gambia(69),
    georgia(70),
    ghana(71),
    gibraltar(72),
    granada(73),
    grecia(74),
    groenlandia(75),
    guadalupe(76),
    guam(77),
    guatemala(78),
    guyanaFrancesa(79),
    guinea(80),
    guineaEcuatorial(81),
    /**
     * Codes 82 to 88 are unused between guineaEcuatorial(81) and this constant, so get returns
     * null for each of them.
     */
    guineaBissau(89),
    guyana(90),
    haiti(91),
    honduras(92),
    hongKong(93),
    hungria(94),
    india(95),
    indonesia(96),
    iran(97),
    iraq(98),
    irlanda(99),
    islaChristmas(100),
    islandia(101),
    islasCaiman(102),
    /**
     * This constant and the next three take codes 219 to 222 although they sit mid-list; get still
     * finds them because it compares codes, not positions, e.g. get(221) returns islasMalvinas.
     */
    islasCook(219),
    islasGeogiaSandwich(220),
    islasMalvinas(221),
    islasMarshall(222),
    /**
     * Numbering picks up again at 103, continuing from islasCaiman(102) above.
     */
    islasMenores(103),
    islasSalomon(104),
    islasVirgenesAmericanas(105),
    islasVirgenesBritanicas(106),
    israel(107),
    italia(108),
    jamaica(109),
    japon(110),
    jordania(111),
    /**
     * The accented letter is part of the identifier, which Java allows; the case label below and
     * any valueOf lookup by name must use the same character.
     */
    kazajistán(112),
    kenia(113),
    kirguizistan(114),
    kiribati(115),
    kuwait(116),
    laos(117),
    lesoto(118),
    letonia(119),
    libano(120),
    liberia(121),
    libia(122),
    liechstenstein(123),
    lituania(124),
    luxemburgo(125),
    macao(126),
    macedonia(127),
    madagascar(128),
    /**
     * Constant names are matched exactly as written by valueOf and by case labels; renaming one
     * changes name() and breaks any label using the old spelling, while its code stays 129.
     */
    mmalasia(129),
    malaui(130),
    maldivas(131),
    mali(132),
    malta(133),
    marruecos(134),
    martinica(135),
    mauricio(136),
    mauritania(137),
    mexico(138),
    micronesia(139),
    moldavia(140),
    /**
     * Code 223 is out of sequence and the highest in the enum; the constants around it go 140 then
     * 141.
     */
    mongolia(223),
    mozambique(141),
    namibia(142),
    nauru(143),
    nepal(144),
    nicaragua(145),
    niger(146),
    nigeria(147),
    noruega(148),
    nuevaCaledonia(149),
    nuevaZelanda(150),
    oman(151),
    paisesBajos(152),
    pakistan(153),
    palaos(154),
    panama(155),
    papua(156),
    paraguay(157),
    peru(158),
    polinesiaFrancesa(159),
    polonia(160),
    portugal(161),
    puertoRico(162),
    qatar(163),
    reinoUnido(164),
    republicaCentroAfricana(165),
    republicaCheca(166),
    republicaDemocraticaCongo(167),
    republicaDominicana(168),
    reunion(169),
    ruanda(170),
    rumania(171),
    rusia(172),
    saharaOccidental(173),
    samoa(174),
    sanCristobalNieves(175),
    sanPedroMiquelon(176),
    sanVicenteGranadinas(177),
    santaHelana(178),
    santaLucia(179),
    santoTomePrincipe(180),
    senegal(181),
    seychelles(182),
    sierraLeona(183),
    singapur(184),
    siria(185),
    somalia(186),
    sriLanka(187),
    suazilandia(188),
    sudafria(189),
    sudan(190),
    suecia(191),
    suiza(192),
    surinam(193),
    tailandia(194),
    taiwan(195),
    tanzania(196),
    tayikistan(197),
    territorioBritanicoOceanoIndico(198),
    timorOriental(199),
    togo(200),
    tonga(201),
    trinidadTobago(202),
    tunez(203),
    turkmenistan(204),
    turquia(205),
    tuvalu(206),
    ucrania(207),
    uganda(208),
    uruguay(209),
    uzbekistan(210),
    vanuatu(211),
    venezuela(212),
    vietnam(213),
    yemen(214),
    yibuti(215),
    yugoslavia(216),
    zambia(217),
    /**
     * Last declared constant with code 218; the largest code is 223 (mongolia), so the codes span
     * 0 to 223 with gaps.
     */
    zimbaue(218);

    /**
     * Integer identifier matched by get(int), assigned only in the constructor. Codes must stay
     * unique: get returns the first constant in declaration order whose code matches, so a
     * duplicate would hide the later constant.
     */
    private int code;

    /**
     * Runs once per constant when the enum class is initialised, storing the number written in
     * that constant's declaration.
     */
    CountryEnum(int code) {
        this.code = code;
    }

    /**
     * Reverse lookup from integer code to constant, e.g. get(43) returns colombia while get(-1),
     * get(37) or get(300) return null. Each call walks the constants one by one, so its cost grows
     * with their count. A null result handed on to getCountry makes its switch throw
     * NullPointerException.
     */
    public static CountryEnum get(int code) {
        // values() returns a fresh copy of the constants in declaration order on each call, so the
        // scan follows that order, not code order.
        for (CountryEnum ce : CountryEnum.values()) {
            // Plain int comparison; the first match ends the search.
            if (ce.code == code)
                return ce;
        }
        // Reached only when no constant has the requested code.
        return null;
    }

    /**
     * Returns the two-letter uppercase code for a constant, independent of its integer code:
     * get(61) gives estadosUnidos, and getCountry(estadosUnidos) gives US. Passing null throws
     * NullPointerException at the switch, since switching on a null enum reference does that.
     */
    public static String getCountry(CountryEnum country) {
        // Starting value, returned for any constant that has no case label below; each case
        // overwrites it.
        String name = "";
        // The case labels are listed in the same sequence as the constant declarations, including
        // islasCook through islasMarshall right after islasCaiman, so a constant and its letters
        // can be found in the same relative position.
        switch (country) {
            case afganistan:
                // Each case assigns a literal and breaks; for example afganistan, whose integer
                // code is 0, yields AF.
                name = "AF";
                break;
            case albania:
                name = "AL";
                break;
            // Letter codes are not derived from the constant names: alemania maps to DE, as suiza
            // maps to CH and reinoUnido to GB, so each new constant needs its letters set by hand.
            case alemania:
                name = "DE";
                break;
            case andorra:
                name = "AD";
                break;
            case angola:
                name = "AO";
                break;
            case antartida:
                name = "AQ";
                break;
            case antiguaBarbuda:
                name = "AG";
                break;
            case antillasNeerlandesas:
                name = "AN";
                break;
            case arabiaSaudi:
                name = "SA";
                break;
            case argelia:
                name = "DZ";
                break;
            case argentina:
                name = "AR";
                break;
            case armenia:
                name = "AM";
                break;
            case aruba:
                name = "AW";
                break;
            case australia:
                name = "AU";
                break;
            case austria:
                name = "AT";
                break;
            case azerbaiyan:
                name = "AZ";
                break;
            case bahamas:
                name = "BS";
                break;
            case bahrain:
                name = "BH";
                break;
            case bangladesh:
                name = "BD";
                break;
            case barbados:
                name = "BB";
                break;
            case belgica:
                name = "BE";
                break;
            case belice:
                name = "BZ";
                break;
            case benin:
                name = "BJ";
                break;
            case bermudas:
                name = "BM";
                break;
            case bielorrusia:
                name = "BY";
                break;
            case birmania:
                name = "MM";
                break;
            case bolivia:
                name = "BO";
                break;
            case bosnia:
                name = "BA";
                break;
            case botsuana:
                name = "BW";
                break;
            case brasil:
                name = "BR";
                break;
            case brunei:
                name = "BN";
                break;
            case bulgaria:
                name = "BG";
                break;
            case burkina:
                name = "BF";
                break;
            case burundi:
                name = "BI";
                break;
            case caboVerde:
                name = "CV";
                break;
            case camboya:
                name = "KH";
                break;
            case camerun:
                name = "CM";
                break;
            case canada:
                name = "CA";
                break;
            case chad:
                name = "TD";
                break;
            case chile:
                name = "CL";
                break;
            case china:
                name = "CN";
                break;
            case chipre:
                name = "CY";
                break;
            case colombia:
                name = "CO";
                break;
            case comoras:
                name = "KM";
                break;
            case congo:
                name = "CG";
                break;
            case coreaNote:
                name = "KP";
                break;
            case coreaSur:
                name = "KR";
                break;
            case costaMarfil:
                name = "CI";
                break;
            case costaRica:
                name = "CR";
                break;
            case croacia:
                name = "HR";
                break;
            case cuba:
                name = "CU";
                break;
            case dinamarca:
                name = "DK";
                break;
            case dominica:
                name = "DM";
                break;
            case ecuador:
                name = "EC";
                break;
            case egipto:
                name = "EG";
                break;
            case elSalvador:
                name = "SV";
                break;
            case emiratosArabesUnidos:
                name = "AE";
                break;
            case eslovaquia:
                name = "SK";
                break;
            case eslovenia:
                name = "SI";
                break;
            case espana:
                name = "ES";
                break;
            case estadosUnidos:
                name = "US";
                break;
            case estonia:
                name = "EE";
                break;
            case etiopia:
                name = "ET";
                break;
            case filipinas:
                name = "PH";
                break;
            case finlandia:
                name = "FI";
                break;
            case fiyi:
                name = "FJ";
                break;
            case francia:
                name = "FR";
                break;
            case gabon:
                name = "GA";
                break;
            case gambia:
                name = "GM";
                break;
            case georgia:
                name = "GE";
                break;
            case ghana:
                name = "GH";
                break;
            case gibraltar:
                name = "GI";
                break;
            case granada:
                name = "GD";
                break;
            case grecia:
                name = "GR";
                break;
            case groenlandia:
                name = "GL";
                break;
            case guadalupe:
                name = "GP";
                break;
            case guam:
                name = "GU";
                break;
            case guatemala:
                name = "GT";
                break;
            case guyanaFrancesa:
                name = "GF";
                break;
            case guinea:
                name = "GN";
                break;
            case guineaEcuatorial:
                name = "GQ";
                break;
            // The switch matches on the constant itself, so gaps in the integer codes, such as 82
            // to 88 before this constant's 89, have no effect here.
            case guineaBissau:
                name = "GW";
                break;
            case guyana:
                name = "GY";
                break;
            case haiti:
                name = "HT";
                break;
            case honduras:
                name = "HN";
                break;
            case hongKong:
                name = "HK";
                break;
            case hungria:
                name = "HU";
                break;
            case india:
                name = "IN";
                break;
            case indonesia:
                name = "ID";
                break;
            case iran:
                name = "IR";
                break;
            case iraq:
                name = "IQ";
                break;
            case irlanda:
                name = "IE";
                break;
            case islaChristmas:
                name = "CX";
                break;
            case islandia:
                name = "IS";
                break;
            case islasCaiman:
                name = "KY";
                break;
            // The mapping goes one way only: nothing here turns CK back into islasCook, and its
            // integer 219 plays no part in this switch.
            case islasCook:
                name = "CK";
                break;
            case islasGeogiaSandwich:
                name = "GS";
                break;
            case islasMalvinas:
                name = "FK";
                break;
            case islasMarshall:
                name = "MH";
                break;
            case islasMenores:
                name = "UM";
                break;
            case islasSalomon:
                name = "SB";
                break;
            case islasVirgenesAmericanas:
                name = "VI";
                break;
            case islasVirgenesBritanicas:
                name = "VG";
                break;
            case israel:
                name = "IL";
                break;
            case italia:
                name = "IT";
                break;
            case jamaica:
                name = "JM";
                break;
            case japon:
                name = "JP";
                break;
            case jordania:
                name = "JO";
                break;
            // The label must match the accented constant name exactly, or the switch does not
            // compile.
            case kazajistán:
                name = "KZ";
                break;
            case kenia:
                name = "KE";
                break;
            case kirguizistan:
                name = "KG";
                break;
            case kiribati:
                name = "KI";
                break;
            case kuwait:
                name = "KW";
                break;
            case laos:
                name = "LA";
                break;
            case lesoto:
                name = "LS";
                break;
            case letonia:
                name = "LV";
                break;
            case libano:
                name = "LB";
                break;
            case liberia:
                name = "LR";
                break;
            case libia:
                name = "LY";
                break;
            case liechstenstein:
                name = "LI";
                break;
            case lituania:
                name = "LT";
                break;
            case luxemburgo:
                name = "LU";
                break;
            case macao:
                name = "MO";
                break;
            case macedonia:
                name = "MK";
                break;
            case madagascar:
                name = "MG";
                break;
            case mmalasia:
                name = "MY";
                break;
            case malaui:
                name = "MW";
                break;
            case maldivas:
                name = "MV";
                break;
            case mali:
                name = "ML";
                break;
            case malta:
                name = "MT";
                break;
            case marruecos:
                name = "MA";
                break;
            case martinica:
                name = "MQ";
                break;
            case mauricio:
                name = "MU";
                break;
            case mauritania:
                name = "MR";
                break;
            case mexico:
                name = "MX";
                break;
            case micronesia:
                name = "FM";
                break;
            case moldavia:
                name = "MD";
                break;
            // The out-of-sequence code 223 does not matter here; the case sits where the constant
            // is declared.
            case mongolia:
                name = "MN";
                break;
            case mozambique:
                name = "MZ";
                break;
            case namibia:
                name = "NA";
                break;
            case nauru:
                name = "NR";
                break;
            case nepal:
                name = "NP";
                break;
            case nicaragua:
                name = "NI";
                break;
            case niger:
                name = "NE";
                break;
            case nigeria:
                name = "NG";
                break;
            case noruega:
                name = "NO";
                break;
            case nuevaCaledonia:
                name = "NC";
                break;
            case nuevaZelanda:
                name = "NZ";
                break;
            case oman:
                name = "OM";
                break;
            case paisesBajos:
                name = "NL";
                break;
            case pakistan:
                name = "PK";
                break;
            case palaos:
                name = "PW";
                break;
            case panama:
                name = "PA";
                break;
            case papua:
                name = "PG";
                break;
            case paraguay:
                name = "PY";
                break;
            case peru:
                name = "PE";
                break;
            case polinesiaFrancesa:
                name = "PF";
                break;
            case polonia:
                name = "PL";
                break;
            case portugal:
                name = "PT";
                break;
            case puertoRico:
                name = "PR";
                break;
            case qatar:
                name = "QA";
                break;
            case reinoUnido:
                name = "GB";
                break;
            case republicaCentroAfricana:
                name = "CF";
                break;
            case republicaCheca:
                name = "CZ";
                break;
            case republicaDemocraticaCongo:
                name = "CD";
                break;
            case republicaDominicana:
                name = "DO";
                break;
            case reunion:
                name = "RE";
                break;
            case ruanda:
                name = "RW";
                break;
            case rumania:
                name = "RO";
                break;
            case rusia:
                name = "RU";
                break;
            case saharaOccidental:
                name = "EH";
                break;
            case samoa:
                name = "WS";
                break;
            case sanCristobalNieves:
                name = "KN";
                break;
            case sanPedroMiquelon:
                name = "PM";
                break;
            case sanVicenteGranadinas:
                name = "VC";
                break;
            case santaHelana:
                name = "SH";
                break;
            case santaLucia:
                name = "LC";
                break;
            case santoTomePrincipe:
                name = "ST";
                break;
            case senegal:
                name = "SN";
                break;
            case seychelles:
                name = "SC";
                break;
            case sierraLeona:
                name = "SL";
                break;
            case singapur:
                name = "SG";
                break;
            case siria:
                name = "SY";
                break;
            case somalia:
                name = "SO";
                break;
            case sriLanka:
                name = "LK";
                break;
            case suazilandia:
                name = "SZ";
                break;
            case sudafria:
                name = "ZA";
                break;
            case sudan:
                name = "SD";
                break;
            case suecia:
                name = "SE";
                break;
            case suiza:
                name = "CH";
                break;
            case surinam:
                name = "SR";
                break;
            case tailandia:
                name = "TH";
                break;
            case taiwan:
                name = "TW";
                break;
            case tanzania:
                name = "TZ";
                break;
            case tayikistan:
                name = "TJ";
                break;
            case territorioBritanicoOceanoIndico:
                name = "IO";
                break;
            case timorOriental:
                name = "TP";
                break;
            case togo:
                name = "TG";
                break;
            case tonga:
                name = "TO";
                break;
            case trinidadTobago:
                name = "TT";
                break;
            case tunez:
                name = "TN";
                break;
            case turkmenistan:
                name = "TM";
                break;
            case turquia:
                name = "TR";
                break;
            case tuvalu:
                name = "TV";
                break;
            case ucrania:
                name = "UA";
                break;
            case uganda:
                name = "UG";
                break;
            case uruguay:
                name = "UY";
                break;
            case uzbekistan:
                name = "UZ";
                break;
            case vanuatu:
                name = "VU";
                break;
            case venezuela:
                name = "VE";
                break;
            case vietnam:
                name = "VN";
                break;
            case yemen:
                name = "YE";
                break;
            case yibuti:
                name = "DJ";
                break;
            case yugoslavia:
                name = "YU";
                break;
            case zambia:
                name = "ZM";
                break;
            // Final case; a constant added after zimbaue in the declaration also needs a label
            // here, or getCountry returns the starting value for it.
            case zimbaue:
                name = "ZW";
                break;
        }
        // For each listed constant this is the value set by its case. The break statements stop
        // fall-through; without them every match would run on to the last assignment and return
        // ZW.
        return name;
    }

    /**
     * Exposes the integer that get(int) matches, so get(c.getCode()) returns c for each constant
     * while codes stay unique.
     */
    public int getCode() {
        return code;
    }
}
