package com.vellelor.app.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 笔记图片表
 */
@Table(name = "notebook_image")
public class NotebookImage {

    /**
     * The database generates the id on insert.
     */
    @Column(name = "id", autoGen = true, isId = true)
    private long id;
    /**
     * Text, the same type as Notebook.id.
     */
    @Column(name = "bookId")
    private String bookId;
    @Column(name = "image")
    private String image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
