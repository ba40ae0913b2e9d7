/*
 * Wraps the comments Gson reads from the GroupFeedComments key; the list is null when that key is
 * absent.
 */
package com.solrozo.Web.Model.group;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentData implements Serializable {

    @SerializedName("GroupFeedComments")
    ArrayList<CommentModel> alComment;

    public ArrayList<CommentModel> getAlComment() {
        return alComment;
    }

    public void setAlComment(ArrayList<CommentModel> alComment) {
        this.alComment = alComment;
    }
}
