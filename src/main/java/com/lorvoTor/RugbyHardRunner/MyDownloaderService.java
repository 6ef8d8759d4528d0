package com.lorvoTor.RugbyHardRunner;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * Expansion-file downloader; the base service reads its public key, salt and alarm receiver
 * through these overrides.
 */
public class MyDownloaderService extends DownloaderService {

    // You must use the public key belonging to your publisher account
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    // You should also modify this salt
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
      0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    @Override
    public String getPublicKey() {
        return BASE64_PUBLIC_KEY;
    }

    @Override
    public byte[] getSALT() {
        return SALT;
    }

    @Override
    public String getAlarmReceiverClassName() {
        // The class literal keeps this name right if MyAlarmReceiver is renamed or moved.
        return MyAlarmReceiver.class.getName();
    }

}
