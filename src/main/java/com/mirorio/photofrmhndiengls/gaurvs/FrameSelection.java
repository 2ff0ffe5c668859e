/*
 * Lists every entry of PhotoEditing.photoframes in a two-column grid. Binding a cell sets its
 * image and a click listener. The listener saves the cell's position in the shared integer
 * settings and then returns to PhotoEditing, which reads that value to pick its frame.
 */
package com.mirorio.photofrmhndiengls.gaurvs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the frames in a grid; a tap stores the frame's index under "FrameSelected" and opens
 * PhotoEditing again with it.
 */
public class FrameSelection extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_creation);
        RecyclerView framesRecyclerView = findViewById(R.id.recyclerView);
        framesRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        framesRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_mycreation_adapter_items, parent, false);
                // ViewHolder is abstract, so an empty anonymous subclass is enough; all lookups go
                // through itemView.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
                ImageView frame = holder.itemView.findViewById(R.id.recycler_view_adapter_item);
                // The adapter position is also the index into photoframes, so the fourth cell is
                // index 3.
                frame.setImageResource(PhotoEditing.photoframes[position]);
                frame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored before the activity is started, so the value is already there
                        // when PhotoEditing is recreated.
                        new AdClass().sharedPreferenceSavingInteger(FrameSelection.this, "FrameSelected", position);
                        // Clearing down to PhotoEditing recreates it, so its onCreate loads the new frame.
                        startActivity(new Intent(getApplicationContext(), PhotoEditing.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The count is the array length, so every bound position is a valid index into
                // photoframes.
                return PhotoEditing.photoframes.length;
            }
        });
    }
}
