package ru.evneria.book.AOTMHFWCHBYFXICA.service;

import android.app.IntentService;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the publisher's ad files from Constants.DOMEN into the app's files directory, where
 * GetSetting.getAdv, AboutActivity, AdPageActivity and PageFragment read them, then reloads the
 * ad settings. A file that fails to download keeps its stored copy.
 */
public class GetNewAdsService extends IntentService {

    static final String[] FILES = {"ad.xml", "ad.png", "ad1.xml", "ad1.png"};

    public GetNewAdsService() {
        super("getnewads");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        for (String name : FILES) {
            try {
                byte[] data = download(Constants.DOMEN + name);
                FileOutputStream fos = openFileOutput(name, MODE_PRIVATE);
                try {
                    fos.write(data);
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
            }
        }
        GetSetting.getAdv(this);
    }

    // Reads the whole file before anything is written, so a broken transfer leaves no half file.
    private static byte[] download(String link) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + link);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
