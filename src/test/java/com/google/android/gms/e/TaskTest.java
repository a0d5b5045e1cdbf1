/*
 * Checks listener dispatch on c: a listener attached through source.a().a(d.b, listener) is not
 * called before source.a("done"), is called once with source.a() afterwards, and is called
 * immediately when attached after that. A second completion must fail: b returns false and a
 * throws IllegalStateException.
 */
package com.google.android.gms.e;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void completionSourceCallsItsListenersOnceItCompletes() {
        final List<b<String>> calls = new ArrayList<>();
        a<String> listener = new a<String>() {
            @Override
            public void a(b<String> task) {
                calls.add(task);
            }
        };
        c<String> source = new c<>();
        source.a().a(d.b, listener);
        // No call is recorded before source.a("done").
        assertEquals(0, calls.size());

        source.a("done");
        assertEquals(1, calls.size());
        assertEquals(source.a(), calls.get(0));

        // 已完成的任务：新加的监听立即被调用
        source.a().a(d.b, listener);
        assertEquals(2, calls.size());

        // 只能完成一次
        assertFalse(source.b("again"));
        try {
            source.a("again");
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
