package com.game.hl.utils;

import static org.junit.Assert.assertEquals;

import com.game.hl.HaiLiaoApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The file cache that keeps the settings: its size limit counts each key's value once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HaiLiaoApplication.class)
public class CacheStoreTest {

    @Test
    public void aValueRewrittenManyTimesEvictsNoOtherEntry() throws InterruptedException {
        CacheStore store = CacheStore.getInstance(RuntimeEnvironment.getApplication());
        Thread.sleep(300); // the cache has counted the files already in its folder
        store.writeString("system", "{\"a\":1}");
        char[] megabyte = new char[1000000];
        Arrays.fill(megabyte, 'x');
        for (int i = 0; i < 60; i++) {    // 60 MB written in all, 1 MB kept
            store.writeString("draft", new String(megabyte));
        }
        assertEquals("{\"a\":1}", store.readString("system"));
    }
}
