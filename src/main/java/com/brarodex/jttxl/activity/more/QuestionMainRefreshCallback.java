/*
 * a() restarts the list: pageNo goes back to 1 and loadMode to "1", and message 1 makes
 * QuestionListTask replace questionList. Exceptions are ignored; b() does nothing.
 */
package com.brarodex.jttxl.activity.more;

class QuestionMainRefreshCallback implements com.ab.c.a {
    final QuestionMainActivity activity;
    
    QuestionMainRefreshCallback(QuestionMainActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void a() {
        try {
            activity.pageNo=1;
            activity.loadMode="1";
            activity.handler.sendEmptyMessage(1);
        } catch(Exception ex) {
        }
    }

    @Override
    public void b() {
    }
}
