/*
 * Backs a list or grid with one ImageView per drawable id passed to the constructor. The
 * constructor wraps each id in an ImageItem up front, so each drawable is loaded once. getView
 * then only binds the stored drawable and tags the view with its item.
 */
package com.evnorex.game.quiz.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnorex.game.quiz.QuestionActivity;
import com.evnorex.game.quiz.R;

import java.util.ArrayList;

/** Adapter that shows each of the given drawables in its own image view. */
public class ImageAdapter extends BaseAdapter
{
  public ImageAdapter(final QuestionActivity activity, final int... drawableIds)
  {
    inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    final Resources resources = activity.getResources();
    for (int index = 0; index < drawableIds.length; index++)
    {
      // Each item gets span 3. An id of -1 yields an item with a null drawable, which clears the
      // image in getView.
      items.add(new ImageItem(this, resources, drawableIds[index], 3));
    }
  }

  @Override
  public int getCount()
  {
    return items.size();
  }

  @Override
  public Object getItem(final int position)
  {
    return items.get(position);
  }

  @Override
  public long getItemId(final int position)
  {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, final ViewGroup parent)
  {
    final ImageItem item = (ImageItem)getItem(position);

    if (convertView == null)
    {
      // The layout's root must be an ImageView, otherwise the cast below throws
      // ClassCastException.
      convertView = inflater.inflate(R.layout.add_list_item, parent, false);
    }

    final ImageView image = (ImageView)convertView;
    // The tag lets code that holds only the view read its ImageItem back through getTag.
    image.setTag(item);
    image.setImageDrawable(item.drawable);
    return convertView;
  }

  private final LayoutInflater inflater;
  private final ArrayList items = new ArrayList();
}
