package com.belrafen.boxmovies.hd.promote;

import com.google.gson.Gson;

/**
 * The sheet's rows: Config is the app's settings from the "config" sheet, Content one item of the
 * "alldb" sheet. fromJson parses with Gson into a new object, and gives null for a null string.
 */
public class DataSet {

    public class Config {
        public String[] ads;
        public boolean jos;
        public int jeda;
        public String[] covercfg;
        public boolean cp;
        public String pack_pro;
        public String icon_pro;
        public String app_name_pro;
        public String pub;
        public String sheetemail;

        public Config fromJson(String json) {
            return json == null ? null : new Gson().fromJson(json, Config.class);
        }
    }

    public class Content {
        public String title;
        public String text;
        public String image;

        public Content fromJson(String json) {
            return json == null ? null : new Gson().fromJson(json, Content.class);
        }
    }
}
