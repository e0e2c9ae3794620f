/*
 * Writes every exercise set from the app component to backupDB.csv in the app's files directory.
 * It builds a header row, appends one row per set, then hands the whole list to opencsv in one
 * write and closes the writer. Each row must keep the header's sixteen columns in the same order.
 */
package app.workout;

import app.workout.model.ExerciseSet;
import app.ui.helpers.TextHelpers;

import com.parse.Parse;
import com.weldedor.sheikogold.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CsvExporter {

    public void exportWorkouts() throws IOException {
        // FileWriter is opened without append mode, so each export replaces the previous backup
        // file.
        String csv_path = Parse.getApplicationContext().getFilesDir().getPath() +
                File.separator + "backupDB.csv";
        com.opencsv.CSVWriter csvWriter = new com.opencsv.CSVWriter(new FileWriter(csv_path));
        final List<String[]> getDataArray = new ArrayList<>();
        getDataArray.add(new String[] {"Date","Workout","Exercise","Weight_Used","Weight_Units",
                "Reps_Done","RIR","ExertionLoad","Main_Muscle","Mechanics","Force","Avg_velocity","Avg_power",
                "Avg_rom","TUT","Form"});
        for (ExerciseSet set : MainActivity.appComponent.getExerciseSets()) {
            getDataArray.add(new String[]{
                    String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(set.endedAt)),
                    set.exerciseId,
                    set.session.exerciseName,
                    String.valueOf(set.volume),
                    set.nameLower,
                    TextHelpers.appendIntAndGet(new StringBuilder(), set.targetReps, ""),
                    TextHelpers.appendIntAndGet(new StringBuilder(), set.minReps, ""),
                    String.valueOf(set.weight),
                    set.grip,
                    set.stance,
                    set.tags,
                    String.valueOf(set.rpe),
                    TextHelpers.appendIntAndGet(new StringBuilder(), set.restSeconds, ""),
                    TextHelpers.appendIntAndGet(new StringBuilder(), set.pace, ""),
                    TextHelpers.appendIntAndGet(new StringBuilder(), set.maxReps, ""),
                    TextHelpers.appendIntAndGet(new StringBuilder(), set.setOrder, "")}
            );
        }
        // The true flag makes opencsv quote every field, not only those containing commas or
        // quotes.
        csvWriter.writeAll(getDataArray, true);
        csvWriter.close();
    }
}
