package com.mycompany.beautifulmood;

final class ScheduleListener implements b.b.w.f1.b_2 {    
    private final b.b.f.i d;       
    private final SectionRow task;     
    private final ToDoForm target;     
    
    private ScheduleListener(ToDoForm todo,  
    SectionRow task, b.b.f.i d) {
        target = todo;
        this.task = task;
        this.d = d;
    }
    
    public static b.b.w.f1.b_2 create(ToDoForm t, SectionRow j, b.b.f.i d) {
        return new ScheduleListener(t, j, d);
    }

    @Override
    public void p(b.b.w.f1.a_2 e) {
        ToDoForm.onPromptSelected(target, task, d, e);
    }
}
