/*
 * Shows the exercise catalogue as one flat list of section headers and category rows, and opens
 * the exercises of a chosen category. The three category lists are static, so they and the records
 * sorted into them persist across fragment instances. onCreateView sets up the action bar and, on
 * the first creation only, files each stored exercise into a basic or additional category.
 * onActivityCreated then rebuilds listItems from those lists and hands it to the adapter.
 * onListItemClick maps a clicked position back into listItems and either explains the competition
 * lifts in a dialog or navigates to the category's exercise list.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.ListFragment;

import app.workout.model.PurchaseRecord;
import app.workout.ExerciseCategory;
import app.workout.LiftType;
import app.workout.MuscleGroup;
import app.workout.Screen;
import app.workout.TrainingPhase;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.WebViewFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExerciseCategoriesFragment extends ListFragment {
    /**
     * Static and rebuilt in onActivityCreated. String entries are section headers and ExerciseCategory entries are
     * rows. The click handler indexes this list by position.
     */
    public static ArrayList<Object> listItems;

    /**
     * Static like the two lists below, so these rows are built once per process and shared by
     * every instance of this fragment.
     */
    public static ArrayList<ExerciseCategory> competitionExercises =
            new ArrayList<> (Arrays.asList (new ExerciseCategory[] {
                    new ExerciseCategory (1),
                    new ExerciseCategory (2),
                    new ExerciseCategory (3)
            }));

    /**
     * onCreateView finds rows here with indexOf on a new ExerciseCategory built from a LiftType,
     * so the lookup depends on ExerciseCategory equality.
     */
    public static ArrayList<ExerciseCategory> basicExercises =
            new ArrayList<> (Arrays.asList (new ExerciseCategory[] {
                    new ExerciseCategory (LiftType.SQUAT),
                    new ExerciseCategory (LiftType.BENCH),
                    new ExerciseCategory (LiftType.DEADLIFT)
            }));

    /**
     * Looked up the same way as basicExercises, but by MuscleGroup, for every record whose phase
     * is not SPP.
     */
    public static ArrayList<ExerciseCategory> additionalExercises =
            new ArrayList<> (Arrays.asList (new ExerciseCategory[] {
                    new ExerciseCategory (MuscleGroup.CHEST),
                    new ExerciseCategory (MuscleGroup.LATS),
                    new ExerciseCategory (MuscleGroup.MIDDLE_BACK),
                    new ExerciseCategory (MuscleGroup.TRAPS),
                    new ExerciseCategory (MuscleGroup.SHOULDERS),
                    new ExerciseCategory (MuscleGroup.BICEPS),
                    new ExerciseCategory (MuscleGroup.TRICEPS),
                    new ExerciseCategory (MuscleGroup.QUADRICEPS),
                    new ExerciseCategory (MuscleGroup.CALVES),
                    new ExerciseCategory (MuscleGroup.GLUTES),
                    new ExerciseCategory (MuscleGroup.LOWER_BACK),
                    new ExerciseCategory (MuscleGroup.HAMSTRINGS),
                    new ExerciseCategory (MuscleGroup.ABDOMINALS)
            }));

    public CategoryListAdapter adapter;

    @Override
    public void onListItemClick(ListView l, View v, int position, long id){
        // The position indexes listItems directly, headers included, so a header row yields a
        // String and the click is ignored.
        Object item = listItems.get (position);
        if (item instanceof ExerciseCategory){
            ExerciseCategory category = (ExerciseCategory) item;
            // A row with any of these three names shows an explanatory dialog instead of opening
            // an exercise list.
            if (category.name.equals ("Competition Squat") ||
                    category.name.equals ("Competition Bench Press") ||
                    category.name.equals ("Competition Deadlift")){
                AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(getContext());
                // title, message and button of the dialog
                alertDialogBuilder.setTitle("Competition Lift");
                alertDialogBuilder.setMessage("The lift that you are trying to improve is your competition lift. All " +
                                "other exercises are used as tools to develop this exercise. " +
                                "See the Help section for more info.");
                // The button needs no action; the dialog closes when it is pressed.
                alertDialogBuilder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User clicked OK button
                            }
                        });
                alertDialogBuilder.show();
            } else {
                // The category's list position is passed along with the category and its records.
                ArrayList<PurchaseRecord> exercises = category.exercises;
                ExerciseActiveListFragment activeList = new ExerciseActiveListFragment(
                        category, position, exercises);
                ((MainActivity) getActivity()).fragmentNavigator.showFragment(Screen.EXERCISES,
                        activeList, true);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A new list each time keeps headers and rows from being added twice. With the current
        // lists it holds 22 entries: header at 0, competition rows 1 to 3, header at 4, basic rows
        // 5 to 7, header at 8, additional rows 9 to 21.
        listItems = new ArrayList<Object>();

        listItems.add ("COMPETITION EXERCISES");
        listItems.addAll (competitionExercises);

        listItems.add ("BASIC EXERCISES");
        listItems.addAll (basicExercises);

        listItems.add ("ADDITIONAL EXERCISES");
        listItems.addAll (additionalExercises);

        // The adapter gets the same list object that onListItemClick indexes, so the shown rows
        // and click positions line up.
        adapter = new CategoryListAdapter(getActivity(), listItems);
        getListView().setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(com.weldedor.sheikogold.R.layout.fragment_exercise_categories_list,
                container, false);

        //Get custom action bar items
        ActionBar mActionBar = ((MainActivity) getActivity()).getSupportActionBar();
        // The custom action bar view is set again on each creation, so the title and buttons below
        // are reset for this screen.
        mActionBar.setCustomView(com.weldedor.sheikogold.R.layout.actionbar);
        TextView myTitleText = mActionBar.getCustomView().
                findViewById(com.weldedor.sheikogold.R.id.action_bar_title);
        Button leftButton = mActionBar.getCustomView().
                findViewById(com.weldedor.sheikogold.R.id.action_bar_left_button);
        Button rightButton = mActionBar.getCustomView().
                findViewById(com.weldedor.sheikogold.R.id.action_bar_right_button);

        myTitleText.setText("Exercises");
        Typeface myTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf");
        myTitleText.setTypeface(myTypeface);
        // INVISIBLE hides the left button but keeps its space, so the title stays in place.
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setText("HELP");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener (new View.OnClickListener(){
            @Override
            public void onClick(View arg0) {
                // Help opens a web view on a fixed page inside the exercises screen.
                WebViewFragment webView = new WebViewFragment();
                webView.homeUrl = "http://www.athleteguide.example/athlete-exercises/";
                ((MainActivity) getActivity()).fragmentNavigator.showFragment(Screen.EXERCISES,
                        webView, true);
            }
        });

        // sort the stored exercises into the categories once, before the list is built
        if (listItems == null){
            // onCreateView runs before onActivityCreated, so on the first creation listItems is
            // still null and this sorting runs. After that the static list is non-null, so records
            // are added to the categories at most once per process.
            List<PurchaseRecord> exReturn = MainActivity.appComponent.getAllExercises();
            for (PurchaseRecord ex : exReturn) {
                TrainingPhase phase = ex.unit;
                LiftType liftType = ex.measurement;
                MuscleGroup muscleGroup = ex.category;
                // An SPP record goes to the basic category for its lift type, for example an SPP
                // record with measurement BENCH joins the bench row; any other record goes to the
                // additional category for its muscle group.
                if (phase == TrainingPhase.SPP && phase != TrainingPhase.COMPETITION) {
                    int index = basicExercises.indexOf(new ExerciseCategory(liftType));
                    basicExercises.get(index).exercises.add(ex);
                } else {
                    int index = additionalExercises.indexOf(
                            new ExerciseCategory(muscleGroup));
                    additionalExercises.get(index).exercises.add(ex);
                }
            }
        }

        // The list adapter is attached later, in onActivityCreated, once listItems has been built.
        return v;
    }
}
