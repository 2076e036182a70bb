package cn.velrenia.weijing.bean;

import java.util.List;

/**
 * 省市区: the province list (assets/province.txt) and, per province, its cities and their areas
 * (assets/&lt;first three digits of the id&gt;000.txt, read as a Province).
 */
public class ProvinceBean {
    private List<Province> provinceList;

    public List<Province> getProvinceList() {
        return provinceList;
    }

    public static class Province {
        /**
         * The first three digits pick that province's asset file. For example, an id starting 440
         * reads assets/440000.txt.
         */
        private String id;
        private String name;
        private List<city> city;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<city> getCity() {
            return city;
        }
    }

    /**
     * Gson binds by field name, so the lower-case class names do not matter, but the field names
     * city and area do.
     */
    public static class city {
        private String name;
        private List<area> area;

        public String getName() {
            return name;
        }

        public List<area> getArea() {
            return area;
        }
    }

    public static class area {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
