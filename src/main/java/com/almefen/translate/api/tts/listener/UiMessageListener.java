/*
 * Turns synthesizer callbacks into Handler messages keyed by utterance id: what 1 on the first
 * start of an id, 2 with a percentage in arg1 as data arrives, 3 when a finish comes with the
 * started-part count equal to the registered part count, and 4 on error. setPartCount must run
 * before synthesis so the per-id counters exist. The concurrent maps keep state per id, while
 * mTextCount holds only the length from the latest setPartCount call.
 */
package com.almefen.translate.api.tts.listener;

import android.os.Handler;
import android.os.Message;

import com.baidu.tts.client.SpeechError;
import com.develop.kit.utils.app.logger.RDLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UiMessageListener extends MessageListener {

    public final Handler mMainHandler;
    //key是uuid的值 true代表已开始合成
    public Map<String, Boolean> mStateMap = new ConcurrentHashMap<>();
    //基于StateMap的key 保存分批合成的文字分段数
    public Map<String, Integer> mPartCountMap = new ConcurrentHashMap<>();
    //基于StateMap的key 保存当前合成的文字分段数
    public Map<String, Integer> mCurrentPartCountMap = new ConcurrentHashMap<>();

    /**
     * Length of the text from the last setPartCount call and the divisor of every progress
     * percentage.
     */
    public volatile int mTextCount;

    public UiMessageListener(Handler mainHandler) {
        super();
        this.mMainHandler = mainHandler;
    }

    public void setPartCount(String uuid, int partCount, int textCount) {
        mPartCountMap.put(uuid, partCount);
        mCurrentPartCountMap.put(uuid, 0);//初始话之后当前合成的部分是0
        // 初始化textCount
        this.mTextCount = textCount;
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        super.onSynthesizeStart(utteranceId);
        // 需要判断uuid是否已经开始合成了
        Boolean bool = mStateMap.get(utteranceId);
        // Each chunk of one utterance fires its own start callback, so the state map lets only the
        // first one send message 1.
        if (null == bool || !bool) {
            Message message = mMainHandler.obtainMessage(1, utteranceId);
            mMainHandler.sendMessage(message);
            mStateMap.put(utteranceId, true);
        }
        //当前第几部分开始了
        Integer currentPartCount = mCurrentPartCountMap.get(utteranceId);
        // With no prior setPartCount for this id the counter is absent and stays absent.
        if (null != currentPartCount) {
            currentPartCount = currentPartCount + 1;
            mCurrentPartCountMap.put(utteranceId, currentPartCount);
        }
    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i, int i1) {
        super.onSynthesizeDataArrived(s, bytes, i, i1);
        Integer currentPart = mCurrentPartCountMap.get(s);
        // A missing counter is read as part 1.
        if (currentPart == null) {
            currentPart = 1;//null表示还没开始 第一个
        }
        // 50 matches the chunk size translate splits with; for mTextCount 120, part 2 and i 10 the
        // result is (1*50+10)*100/120 = 50.
        int textCount = 50;//默认一个切片合成的数量
        //计算当前的合成的文字数量进度
        int currentFinishCount = (currentPart - 1) * textCount + i;
        //计算 当前进度
        int pre = currentFinishCount * 100 / mTextCount;
        Message message = mMainHandler.obtainMessage(2);
        message.obj = s;
        message.arg1 = pre;
        mMainHandler.sendMessage(message);
    }

    @Override
    public void onSynthesizeFinish(String s) {
        super.onSynthesizeFinish(s);
        Integer partCount = mPartCountMap.get(s);
        Integer currentCount = mCurrentPartCountMap.get(s);
        // A finish that arrives while fewer parts have started than were registered sends nothing,
        // so message 3 goes out once the last part is done.
        if (partCount != null && currentCount != null && (partCount.intValue() == currentCount.intValue())) {
            mMainHandler.sendMessage(mMainHandler.obtainMessage(3, s));
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        super.onError(utteranceId, error);

        RDLogger.e("UiMessageListener", error.code + "-" + error.description);

        // Every error callback is logged and sends message 4, leaving the per-id counters
        // untouched.
        mMainHandler.sendMessage(mMainHandler.obtainMessage(4, utteranceId));
    }


}
