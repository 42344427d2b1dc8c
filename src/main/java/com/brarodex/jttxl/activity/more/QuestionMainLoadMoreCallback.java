/*
 * a() moves to the next page: it increments pageNo, sets loadMode "2" and sends message 1, so
 * QuestionListTask appends its batch. If that throws, pageNo is stepped back and pendingQuestions
 * is emptied. b() does nothing.
 */
package com.brarodex.jttxl.activity.more;

class QuestionMainLoadMoreCallback implements com.ab.c.a {
    final QuestionMainActivity activity;
    
    QuestionMainLoadMoreCallback(QuestionMainActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void a() {
        try {
            activity.pageNo=activity.pageNo+1;
            activity.loadMode="2";
            activity.handler.sendEmptyMessage(1);
        } catch(Exception ex) {
            activity.pageNo=activity.pageNo-1;
            activity.pendingQuestions.clear();
        }
    }
    
    @Override
    public void b() {
    }

}
