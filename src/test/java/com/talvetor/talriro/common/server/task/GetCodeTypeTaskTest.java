/*
 * Runs GetCodeTypeTask for an order with an expert id and checks the value the task hands to its
 * listener. The task is started with execute(). The shared await helper then polls until the
 * callback fires.
 */
package com.talvetor.talriro.common.server.task;

import static com.talvetor.talriro.account.AccountFixtures.await;
import static org.junit.Assert.assertEquals;

import com.talvetor.talriro.common.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GetCodeTypeTaskTest {

    /** The task asks for the given order's expert and hands the code type to its listener. */
    @Test
    public void codeTypeReachesTheListener() throws Exception {
        OrderInfo order = new OrderInfo();
        order.setExpertId("e1");
        // The null slot marks that the callback has not yet run. The await below polls for it to
        // become non-null.
        final Integer[] codeType = new Integer[1];
        new GetCodeTypeTask(RuntimeEnvironment.getApplication(), order, new GetCodeTypeTask$GetCodeTypeListener() {
            @Override
            public void onCodeType(int type) {
                codeType[0] = type;
            }
        }).execute();
        await(() -> codeType[0] != null);
        // The expert in this order is expected to report code type 0.
        assertEquals(Integer.valueOf(0), codeType[0]);
    }
}
