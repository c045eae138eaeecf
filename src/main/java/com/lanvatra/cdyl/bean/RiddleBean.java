/*
 * Holds one entry made of an id, the idiom text, a random_answer string and an int answer_index,
 * each stored and returned unchanged.
 */
package com.lanvatra.cdyl.bean;

public class RiddleBean {
    /**
     * An int that reads 0 when unset; nothing here checks its range.
     */
    private int answer_index;
    private String id;
    private String idiom;
    private String random_answer;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public String getRandom_answer() {
        return random_answer;
    }

    public void setRandom_answer(String random_answer) {
        this.random_answer = random_answer;
    }

    public int getAnswer_index() {
        return answer_index;
    }

    public void setAnswer_index(int answer_index) {
        this.answer_index = answer_index;
    }
}
