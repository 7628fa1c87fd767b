/*
 * Captures the List of Comment type for Gson to deserialize stored comment JSON into.
 */
package cz.zenvivan.callinsider.domain.database;

import com.google.gson.reflect.TypeToken;

import cz.zenvivan.callinsider.domain.validation.comment.Comment;

import java.util.List;

public final class CommentListType extends TypeToken<List<? extends Comment>> {

}
