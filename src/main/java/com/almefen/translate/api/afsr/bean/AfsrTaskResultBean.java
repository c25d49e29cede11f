package com.almefen.translate.api.afsr.bean;

import java.util.List;

/**
 * The transcription server's answer to a task query:
 * {"tasks_info":[{"task_id":"…","task_status":"Running|Success|Failure",
 * "task_result":{"detailed_result":[{"res":["第一句"],"begin_time":0,"end_time":1500}],
 * "err_no":…,"err_msg":"…"}}]}.
 */
public class AfsrTaskResultBean {

    public List<TaskInfo> tasks_info;

    public static class TaskInfo {
        public String task_id;
        public String task_status;
        public TaskResult task_result;
    }

    public static class TaskResult {
        public List<DetailResult> detailed_result;
        public int err_no;
        public String err_msg;
    }

    public static class DetailResult {
        public List<String> res;
        public long begin_time;
        public long end_time;
    }
}
