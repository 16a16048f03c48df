package unnamed;

/** Where a number belongs: shown as region (and subRegion when it differs) plus suffix; id "-1" = unknown. */
public final class AreaInfo
{
    public String id = "-1";
    public String region = "";
    public String subRegion = "";
    public String suffix = "";
}
