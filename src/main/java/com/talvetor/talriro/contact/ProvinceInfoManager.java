/*
 * Single shared instance, created from the application context, that knows where the province list
 * file lives and parses it into ProvinceInfoEntity objects. Reading prefers the file under the
 * app's files directory. It falls back to the bundled asset of the same name only when that file
 * does not exist.
 */
package com.talvetor.talriro.contact;

import android.content.Context;

import com.talvetor.talriro.contact.entity.ProvinceInfoEntity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The province/city/region list: kept in a local file that GetProvinceDatasTask fills from the
 * server, with a copy in the assets as fallback.
 */
public class ProvinceInfoManager {
    static final String FILE_NAME = "province_datas.json";
    private static ProvinceInfoManager instance;
    private final Context context;

    private ProvinceInfoManager(Context context) {
        // Keeping the application context means the singleton holds no reference to whichever
        // activity first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized ProvinceInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProvinceInfoManager(context);
        }
        return instance;
    }

    public String getCachePath() {
        return new File(context.getFilesDir(), FILE_NAME).getAbsolutePath();
    }

    public boolean isCacheMissing() {
        return !new File(getCachePath()).exists();
    }

    public ArrayList<ProvinceInfoEntity> loadProvincesFromAssets() {
        ArrayList<ProvinceInfoEntity> list = new ArrayList<ProvinceInfoEntity>();
        try {
            // Only existence is checked, so a cache file that exists but cannot be read or parsed
            // gives an empty or partial list, and the asset is not tried.
            InputStream in = isCacheMissing() ? context.getAssets().open(FILE_NAME)
                    : new FileInputStream(getCachePath());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            in.close();
            JSONArray array = new JSONObject(out.toString("UTF-8")).optJSONArray("provinces");
            // A JSON object without a provinces array gives an empty list.
            for (int i = 0; array != null && i < array.length(); i++) {
                ProvinceInfoEntity p = new ProvinceInfoEntity();
                p.fromJson(array.optJSONObject(i));
                list.add(p);
            }
        } catch (Exception e) {
            return list;
        }
        return list;
    }
}
