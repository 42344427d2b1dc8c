/*
 * a() resets pageNo to 1 and sends message 1, so QuestionListLoadTask reloads in mode "1" and
 * replaces dataList. Exceptions are ignored; b() does nothing.
 */
package com.brarodex.jttxl.activity.more;

class QuestionTypeRefreshCallback implements com.ab.c.a {
    final QuestionTypeMainActivity activity;
    
    QuestionTypeRefreshCallback(QuestionTypeMainActivity activity) {
        super();
        this.activity=activity;
    }

    @Override
    public void a() {
        try {
            activity.pageNo=1;
            activity.handler.sendEmptyMessage(1);
        } catch(Exception ex) {
        }
    }

    @Override
    public void b() {
    }
}
