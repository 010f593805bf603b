/*
 * Reads text files bundled with the app, from assets or raw resources, either as a string or
 * parsed into a Gson JsonObject. Each method opens the stream, concatenates its lines and closes
 * the readers through try-with-resources. Failures are printed and turned into an empty or null
 * result instead of being thrown. initialize() returns one lazily created shared instance.
 */
package com.dramevan;

import android.content.Context;
import android.content.res.Resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JsonFromAssetsUtilImpl {


    private static JsonFromAssetsUtilImpl jsonFromAssetsUtil;

    public static JsonFromAssetsUtilImpl initialize() {
        if (jsonFromAssetsUtil == null) {
            jsonFromAssetsUtil = new JsonFromAssetsUtilImpl();
        }
        return jsonFromAssetsUtil;
    }

    /**
     * readLine strips line terminators, so lines are joined without newlines. If the asset is
     * missing or reading fails, whatever was read so far is returned, often "".
     */
    public String getStringAssets(Context mContext,String FileName){

        StringBuilder stringBuilder = new StringBuilder();

        try (InputStreamReader inputStreamReader = new InputStreamReader(
                    mContext.getResources().getAssets().open(FileName));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

            String line = null;
            while ((line = bufferedReader.readLine()) != null){
                stringBuilder.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }


    /**
     * Any failure is caught here and yields null, including a missing file, malformed JSON or a
     * non-object top level. Callers must therefore check for null despite the throws clause.
     */
    public JsonObject getJsonFromAssets(Context mContext,String FileName) throws Exception {
        try (InputStreamReader inputStreamReader = new InputStreamReader(
                    mContext.getResources().getAssets().open(FileName));
             BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null){
                stringBuilder.append(line);
            }
            return new JsonParser().parse(stringBuilder.toString()).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * FileName is a raw resource name looked up with getIdentifier. An unknown name gives
     * identifier 0, openRawResource then throws, and the method returns null.
     */
    public JsonObject getJsonFromRaw(Context mContext,String FileName) throws Exception {
        try {
            Resources resources =mContext.getResources();
            int identifier = mContext.getResources().getIdentifier(FileName,
                    "raw", mContext.getPackageName());
            try (InputStream in = resources.openRawResource(identifier);
                 InputStreamReader inputStreamReader = new InputStreamReader(in);
                 BufferedReader bufferedReader = new BufferedReader(inputStreamReader)) {

            String line;
            String result = "";

            while ((line = bufferedReader.readLine()) != null){
                result += line;
            }

            return new JsonParser().parse(result).getAsJsonObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
