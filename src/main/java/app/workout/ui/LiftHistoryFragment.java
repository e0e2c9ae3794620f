/*
 * Shows one exercise's past sets as a list of dated sessions. onCreateView loads the stored sets
 * for the exercise name from a source chosen by the host activity and formats each set as a line
 * of text. It then groups consecutive sets that fall on the same day into SessionRecord objects
 * and hands the reversed session list to a HistoryAdapter. The exercise must come in through the
 * one-argument constructor before the view is created, since its name is read here.
 */
package app.workout.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.common.enums.SetTypes;
import app.ui.helpers.TextHelpers;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LiftHistoryFragment extends Fragment {

    public RecyclerView recycler;
    public PurchaseRecord exercise;

    public LiftHistoryFragment(PurchaseRecord ex) {
        exercise = ex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_lift_history, container, false);
        recycler = (RecyclerView) view.findViewById(R.id.recycler);
        TextView nameTxt = (TextView) view.findViewById(R.id.exercise_name_txt);
        nameTxt.setText(exercise.exerciseName);

        String exName = exercise.exerciseName;
        List<ExerciseSet> accumulatedSets = null;
        // The source depends on the host's simple class name: WorkoutActivity reads its
        // repository, and MainActivity reads its appComponent.
        String className = getActivity().getClass().getSimpleName();

        if(className.equals(WorkoutActivity.class.getSimpleName())){
            accumulatedSets = WorkoutActivity.repository.getSetsForExercise(exName);
        }else if(className.equals(MainActivity.class.getSimpleName())){
            accumulatedSets = MainActivity.appComponent.getSetsForExercise(exName);
        }

        // Group the sets into sessions by day
        ArrayList<SessionRecord> records = new ArrayList<>();
        ArrayList<String> historyEntries = new ArrayList<>();
        Date prevDay = null;
        for(int i = 0; i < accumulatedSets.size(); i++){
            ExerciseSet expSet = accumulatedSets.get(i);
            Date date = expSet.endedAt;
            String strSet;
            // Warm-up sets and sets with minReps 4 both get the @5+RIR suffix, and minReps 3 gets
            // @3-4RIR; any other minReps value is passed with an RIR suffix after the @.
            if(SetTypes.nameOf(expSet.repsDone).equals("WARMUP")){
                strSet = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("")
                        .append(expSet.volume)
                        .append(expSet.nameLower)
                        .append(" x "), expSet.targetReps, " reps @5+RIR");
            }else if(expSet.minReps == 4){
                strSet = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("")
                        .append(expSet.volume)
                        .append(expSet.nameLower)
                        .append(" x "), expSet.targetReps, " reps @5+RIR");
            }else if(expSet.minReps == 3){
                strSet = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("")
                        .append(expSet.volume)
                        .append(expSet.nameLower)
                        .append(" x "), expSet.targetReps, " reps @3-4RIR");
            }else{
                strSet = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("")
                        .append(expSet.volume)
                        .append(expSet.nameLower)
                        .append(" x ")
                        .append(expSet.targetReps)
                        .append(" reps @"), expSet.minReps, "RIR");
            }

            // The first set opens the first session; if it is also the only set, that session is
            // recorded at once.
            if(i == 0){
                historyEntries.add(strSet);
                if(i == accumulatedSets.size() - 1){
                    SessionRecord record = new SessionRecord();
                    record.date = new Date(date.getTime());
                    record.entries = new ArrayList<>(historyEntries);
                    records.add(record);
                }
                prevDay = date;
            }else{
                // prevDay moves only when a new session starts, so each set is compared with the
                // first set of the current session, not with the set just before it.
                long dDays = WorkoutUtils.daysBetween(prevDay, date);

                if(dDays == 0){
                    historyEntries.add(strSet);
                    if(i == accumulatedSets.size() - 1){
                        SessionRecord record = new SessionRecord();
                        record.date = new Date(date.getTime());
                        record.entries = new ArrayList<>(historyEntries);
                        records.add(record);
                    }
                }else{
                    // A day change closes the pending session under prevDay's date and starts a
                    // new one with this set; the last set also closes its own session under a copy
                    // of its date. Sets on days A, A, B give session A with two entries and
                    // session B with one.
                    SessionRecord record = new SessionRecord();
                    record.date = prevDay;
                    record.entries = new ArrayList<>(historyEntries);
                    records.add(record);
                    historyEntries.clear();
                    historyEntries.add(strSet);
                    if(i == accumulatedSets.size() - 1){
                        SessionRecord lastRecord = new SessionRecord();
                        lastRecord.date = new Date(date.getTime());
                        lastRecord.entries = new ArrayList<>(historyEntries);
                        records.add(lastRecord);
                    }
                    prevDay = date;
                }
            }
        }

        // Reversing puts the session built last at the top of the list; HistoryAdapter also
        // reverses the entries inside each session.
        Collections.reverse(records);
        HistoryAdapter adapter = new HistoryAdapter(getContext(), records);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        return view;
    }

    public LiftHistoryFragment() {}
}
