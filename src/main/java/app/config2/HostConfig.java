/*
 * Supplies the HTTP base host and a Qiniu upload configuration built from it, and keeps a private
 * "sp_common" preferences file where a chosen host can be stored. The base host is read from a
 * string resource, with a built-in address kept if that lookup throws. initPreferences must run
 * before setCurrentHost, because the editor is null until then; AppInitializer.init calls it
 * first.
 */
package app.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.frame.common.R;
import com.frame.core.base.BaseApp;
import com.qiniu.android.collect.Config;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;

import app.init.AppInitializer;

public class HostConfig {

    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;
    public enum Environment {
        RELEASE,
        DEBUG,
        CUSTOMER_RELEASE
    }

    /**
     * Preference key under which setCurrentHost stores the host.
     */
    private static final String HOST_KEY = "CURRENT_HTTP_HOST";
    //线上正式环境
    private static final String RELEASE_HOST = "https://api-release.example";
    private static final String BACKUP_HOST = "https://api-backup.example";
    //测试环境
    private static final String TEST_HOST = "https://test.example";
    //错误测试环境
    private static final String TEST_ERROR_HOST = "https://test-error.example";

    public static String getBaseHost(){

        // Returned unchanged if the resource lookup below throws.
        String host = "https://default-host.example";
        try{
            host = BaseApp.getInstance().getResources().getString(R.string.ansBaseHost);
        }catch (Exception e){
            e.printStackTrace();
        }

        return host;
    }

    /**
     * Qiniu uploads, and the SDK's zone query, go to the base host's server instead of the SDK's own hosts; the SDK's
     * usage log, which only goes to its maker, is not sent.
     */
    public static Configuration getUploadConfig(){
        String host = Uri.parse(getBaseHost()).getAuthority();
        Config.preQueryHost = host;
        Config.isUpload = false;
        // The zone lists only that one host, and HTTPS is used only when the base host string
        // starts with "https".
        return new Configuration.Builder().zone(new FixedZone(new String[]{host})).useHttps(getBaseHost().startsWith("https")).build();
    }

    public static void initPreferences(){
        try{
            // Failures are only printed, leaving both fields null, e.g. when getContext returns
            // null because init has not stored an application.
            sharedPreferences = AppInitializer.getInstance().getContext().getSharedPreferences("sp_common",Context.MODE_PRIVATE);
            editor = sharedPreferences.edit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void setCurrentHost(String host){
        // commit writes synchronously, and its boolean result is discarded.
        editor.putString(HOST_KEY,host).commit();
    }
}
