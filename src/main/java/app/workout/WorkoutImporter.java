/*
 * Appends one day of a training plan, read from JSON, to the planner's items. importWorkouts picks
 * the week by weekIndex and the day by dayIndex, then walks that day's Workout entries. Entries
 * that map to a muscle group are generated by the planner. Other entries get sets built from
 * percentages of a one-rep max and go to saveLightOnly, except for Beginner Prep I. Any exception
 * ends the import quietly, and items already added are kept.
 */
package app.workout;

import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutImporter {

    public final int dayIndex;
    public final int weekIndex;
    public final String level;
    public final String phase;
    public final WorkoutPlanner planner;

    public WorkoutImporter(WorkoutPlanner planner, int weekIndex, int dayIndex, String level, String phase) {
        this.planner = planner;
        this.weekIndex = weekIndex;
        this.dayIndex = dayIndex;
        this.level = level;
        this.phase = phase;
    }

    public void importWorkouts(JSONArray root) {
        try {

            final String DAYS    = "Days";
            final String WORKOUT = "Workout";
            // Indexes are zero-based; an out-of-range week or day throws and is swallowed before
            // anything is added.
            JSONObject weeks = (JSONObject) root.get(this.weekIndex);
            JSONArray days = weeks.getJSONArray(DAYS);

            JSONObject weekDays = days.getJSONObject(this.dayIndex);
            JSONArray workout = weekDays.getJSONArray(WORKOUT);

            for (int j = 0; j < workout.length(); j++) {
                JSONObject exec = workout.getJSONObject(j);
                String exerciseName = exec.getString("Exercise");
                String exName = WorkoutPlanner.toMuscleGroup(planner, exerciseName);
                if (WorkoutPlanner.isMuscleGroup(planner, exName)) {
                    PurchaseRecord record = planner.generateWorkout(exName);
                    // Records without warmup or work sets are skipped. version is the 1-based
                    // position the record takes in items, so 3 when two items are already there.
                    if(record.getWarmupSets().size() > 0 || record.getWorkSets().size() > 0) {
                        record.version = planner.items.size() + 1;
                        planner.items.add(record);
                    }
                } else {
                    final String SETS = "Sets";
                    final String PERCENTS = "Percents";
                    final String REPS = "Reps";

                    // The three arrays are parallel: entry i gives a percentage, how many sets use
                    // it, and their reps.
                    JSONArray sets     = exec.getJSONArray(SETS);
                    JSONArray reps     = exec.getJSONArray(REPS);
                    JSONArray percents = exec.getJSONArray(PERCENTS);

                    int setInc = 1;
                    float oneRepMax = WorkoutPlanner.readOneRepMax(planner, exName);
                    PurchaseRecord item = planner.exerciseLibrary.getExerciseByName(exName);
                    item.timestamp = 0;
                    // Example: percents [70, 80], sets [2, 1] and reps [5, 3] give sets numbered 1
                    // to 3. Two are at 70 percent for 5 reps and one is at 80 percent for 3 reps.
                    for (int i = 0; i < percents.length(); i++) {
                        for (int k = 0; k < sets.getInt(i); k++) {
                            float percent = percents.getInt(i);
                            float percentMax = percent * oneRepMax / 100.0f;
                            // Rounds to the nearest multiple of roundingStep. A 200 max at 72
                            // percent is 144, which is 57.6 steps of 2.5; that rounds to 58 steps,
                            // giving 145.
                            float rounded = (float)Math.round(percentMax * 1.0 / planner.roundingStep );
                            rounded *= planner.roundingStep;
                            ExerciseSet singleSet =
                                    new ExerciseSet(item, setInc, rounded,
                                            reps.getInt(i), item.sequence, 2,
                                            item.status.toString());
                            singleSet.nameLower = item.status.toString().toLowerCase();
                            setInc++;
                            item.addWarmupSet(singleSet);
                        }
                    }
                    item.version = planner.items.size() + 1;
                    planner.items.add(item);
                    // The non-short-circuit & evaluates both comparisons; the item is saved for
                    // every level and phase pair except Beginner with Prep I.
                    if (!(this.level.equals("Beginner") & this.phase.equals("Prep I"))) {
                        planner.saveLightOnly(item);
                    }
                }
            }
        } catch (Exception e) {
            // Errors while reading the plan are ignored.
        }
    }
}
