package com.galvivex.one.tools;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.UUID;

/** The device-id file on external storage, which outlives a reinstall and so tells a first install. */
public class UniqueDeviceID {
    private static File file() {
        return new File(Environment.getExternalStorageDirectory(), "galvivex/device_id.txt");
    }

    /** 1: the file holds an id; 2: the file is there but holds none; 3: there is no file. */
    public static int readFile2Sd() {
        File file = file();
        if (!file.exists()) {
            return 3;
        }
        return file.length() == 0 ? 2 : 1;
    }

    /** Writes a new id to the file. */
    public static void saveFile2Sd() {
        File file = file();
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(UUID.randomUUID().toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
