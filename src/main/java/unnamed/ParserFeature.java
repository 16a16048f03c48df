package unnamed;

public enum ParserFeature {

    //自动关闭资源
    AutoCloseSource,

    //是否支持注释
    AllowComment,

    //是否支持未引号的字段名
    AllowUnQuotedFieldNames,

    //是否支持单引号
    AllowSingleQuotes,

    InternFieldNames,

    //是否支持ISO8601的日期格式
    AllowISO8601DateFormat,

    //是否支持任意的逗号
    AllowArbitraryCommas,

    //使用BigDecimal
    UseBigDecimal,

    IgnoreNotMatch,

    SortFeidFastMatch,

    DisableASM,

    //禁止循环引用检测
    DisableCircularReferenceDetect,

    InitStringFieldAsEmpty;

    // one bit per constant, by ordinal
    public final int mask;

    private ParserFeature() {
        // An int mask has room for 32 constants.
        mask = (1 << ordinal());
    }

    /**
     * features is an OR of masks; for example, AllowComment | UseBigDecimal = 2 | 128 = 130.
     */
    public static boolean isEnabled(int features, ParserFeature feature) {
        return (features & feature.mask) != 0;
    }
}
