/*
 * a() increments pageNo and sends message 2, which starts a QuestionListLoadTask in mode "2" that
 * appends its batch to dataList. If that throws, pageNo is stepped back and pendingQuestions is
 * emptied. b() does nothing.
 */
package com.brarodex.jttxl.activity.more;

class QuestionTypeLoadMoreCallback implements com.ab.c.a {
    final QuestionTypeMainActivity activity;
    
    QuestionTypeLoadMoreCallback(QuestionTypeMainActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void a() {
        try {
            activity.pageNo=activity.pageNo+1;
            activity.handler.sendEmptyMessage(2);
        } catch(Exception ex) {
            activity.pageNo=activity.pageNo-1;
            activity.pendingQuestions.clear();
        }
    }
    
    @Override
    public void b() {
    }

}
