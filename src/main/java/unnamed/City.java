/*
 * Holds one row of the citys table as read by CityDao.
 */
package unnamed;

public final class City
{

    public long id;
    public long parentId;
    public String name;
    public boolean shortName;
    final CityDao dao;

    public City(CityDao citydao)
    {
        dao = citydao;
        id = -1L;
        parentId = -1L;
        shortName = false;
    }
}
