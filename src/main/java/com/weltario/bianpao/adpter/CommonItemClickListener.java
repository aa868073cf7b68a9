/*
 * Generic callback for a tapped list item and its position.
 */
package com.weltario.bianpao.adpter;

public interface CommonItemClickListener<T>{
    void onItemClick(T t, int position);
}
