/*
 * Binds a JSON reply holding an integer status and a bookList array into NewsNewModelRes and its
 * BooklistEntity elements through Gson's @SerializedName keys. Unlike the X_-prefixed replies in
 * this package, the keys here mix camelCase, snake_case and capitalised names. Gson matches keys
 * case-sensitively, so each key must match the JSON exactly.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsNewModelRes {

    /**
     * This is a primitive int, so a reply without a status key leaves it at 0 rather than null.
     */
    @Expose
    @SerializedName("status")
    private int status;
    @Expose
    @SerializedName("bookList")
    private List<BooklistEntity> booklist;

    public List<BooklistEntity> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<BooklistEntity> booklist) {
        this.booklist = booklist;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class BooklistEntity {
        /**
         * all_like and self_like are kept as strings. Callers that need a number must parse them
         * and must handle null when the key is absent.
         */
        @Expose
        @SerializedName("all_like")
        private String allLike;
        /**
         * The field name bookid differs in case from the JSON key bookId. Only the annotation
         * value decides the mapping.
         */
        @Expose
        @SerializedName("bookId")
        private String bookid;
        @Expose
        @SerializedName("BookTitle")
        private String booktitle;
        @Expose
        @SerializedName("self_like")
        private String selfLike;
        @Expose
        @SerializedName("bookFile")
        private String bookfile;
        @Expose
        @SerializedName("BookThumb")
        private String bookthumb;

        public String getAllLike() {
            return allLike;
        }

        public void setAllLike(String allLike) {
            this.allLike = allLike;
        }

        public String getBookid() {
            return bookid;
        }

        public void setBookid(String bookid) {
            this.bookid = bookid;
        }

        public String getBooktitle() {
            return booktitle;
        }

        public void setBooktitle(String booktitle) {
            this.booktitle = booktitle;
        }

        public String getSelfLike() {
            return selfLike;
        }

        public void setSelfLike(String selfLike) {
            this.selfLike = selfLike;
        }

        public String getBookfile() {
            return bookfile;
        }

        public void setBookfile(String bookfile) {
            this.bookfile = bookfile;
        }

        public String getBookthumb() {
            return bookthumb;
        }

        public void setBookthumb(String bookthumb) {
            this.bookthumb = bookthumb;
        }
    }
}
