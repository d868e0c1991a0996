/*
 * Seeds and counts the prompt tables: one PromptPacks row describing a month-long journaling
 * challenge, and thirty-one daily PromptsSingle rows tied to a started pack ID. Each method opens
 * its own MoodDatabase and runs one statement, so callers order the steps themselves.
 * insertPrompts needs the started-pack ID its rows should point to. The inserts look for no
 * existing rows; the two count methods report how many pack rows and linked prompt rows are
 * present.
 */
package com.mycompany.beautifulmood;

public class PromptSeeder {
    public static int countPromptPacks() {
        String query = "SELECT COUNT(*) FROM PromptPacks";
        MoodDatabase db = new MoodDatabase();
        // Counts every pack row whatever its contents; an empty table gives 0.
        return db.queryInt(query);
    }
    
    public static int countStartedPrompts() {
        // COALESCE turns a NULL pack ID into -1, so prompts with no pack ID and prompts with -1
        // are both left out; e.g. rows with IDs 5, NULL and -1 count as 1.
        String query = "SELECT COUNT(*) FROM PromptsSingle WHERE COALESCE(PromptPacksStartedID, -1) <> -1";
        MoodDatabase db = new MoodDatabase();
        return db.queryInt(query);
    }

    public static void insertPrompts(final int promptPackStartedID) {
        // All thirty-one prompts go in one multi-row INSERT, with the int ID concatenated into
        // each tuple and apostrophes in the texts doubled as SQL string literals require. IsList
        // is 1 throughout and DateOrder runs 1 to 31 in tuple order. DefaultNumberOfItems is 1
        // except for DateOrder 18, 21 and 26, which get 3.
        String query = "INSERT INTO PromptsSingle (PromptPacksStartedID, PromptHeader, IsList, DefaultNumberOfItems, DateOrder) VALUES (" + promptPackStartedID + ", 'Welcome to #2021nderful - It''s officially a new freaking year!! You have been strong through difficult days and you did not give up - you should be so, SO proud of that! Let us be (probably not) the first to welcome you to 2021 - a Happy NEW Year. We''ll start with an easy one. What''s one thing you want to do in this new year?', 1, 1, 1)"
                             + ",("+ promptPackStartedID + ", 'What are your favorites right now? Your favorite movie, book, song, band/artist, tv show, meal, outfit, meal/restaurant, activity, etc...', 1, 1, 2)"
                             + ",("+ promptPackStartedID + ", 'What did you learn about yourself this past year?', 1, 1, 3)"
                             + ",("+ promptPackStartedID + ", 'What are you feeling optimistic about in the future? And what''s something you''re nervous about?', 1, 1, 4)"
                             + ",("+ promptPackStartedID + ", 'In the last 24 hours, who or what has made you smile?', 1, 1, 5)"
                             + ",("+ promptPackStartedID + ", 'Looking back on 2020, what''s something you are proud of yourself for?', 1, 1, 6)"
                             + ",("+ promptPackStartedID + ", 'What''s one goal you have for this coming year and what can you do to help yourself accomplish it?', 1, 1, 7)"
                             + ",("+ promptPackStartedID + ", 'When do you feel your best?', 1, 1, 8)"
                             + ",("+ promptPackStartedID + ", 'What''s your ''I should do this'' list of projects or goals? Which one can you make time for first?', 1, 1, 9)"
                             + ",("+ promptPackStartedID + ", 'What activities make you feel the most alive? Are you engaging in these activities regularly? If not, why? And how can you make it happen?', 1, 1, 10)"
                             + ",("+ promptPackStartedID + ", 'What is your favorite memory of 2020? I know right, but we''ve all got at least one!', 1, 1, 11)"
                             + ",("+ promptPackStartedID + ", 'What is something that''s beyond your control? How can you accept it?', 1, 1, 12)"
                             + ",("+ promptPackStartedID + ", 'What does your perfect day look like? Where are you? What are you doing? Who are you with?', 1, 1, 13)"
                             + ",("+ promptPackStartedID + ", 'What really sucked in 2020? Let it all out knowing you''ll never have to live that year ever again.', 1, 1, 14)"
                             + ",("+ promptPackStartedID + ", 'What''s something that you want to learn? What''s the first step you''d need to take to start learning it?', 1, 1, 15)"
                             + ",("+ promptPackStartedID + ", 'What do you love the most about yourself?', 1, 1, 16)"
                             + ",("+ promptPackStartedID + ", 'What was something you got better at, or a new skill that you learned this past year?', 1, 1, 17)"
                             + ",("+ promptPackStartedID + ", 'What are you excited about in the future? Try to list at least 3 things...', 1, 3, 18)"
                             + ",("+ promptPackStartedID + ", 'Who is one of your favorite people? Why do you love them and what do they bring into your life?', 1, 1, 19)"
                             + ",("+ promptPackStartedID + ", 'Is there anybody you need to forgive - including yourself?', 1, 1, 20)"
                             + ",("+ promptPackStartedID + ", 'What 3 words would you use to describe the past year?', 1, 3, 21)"
                             + ",("+ promptPackStartedID + ", 'Life is freaking hard sometimes. What''s one thing you can do to make your life easier, or more simple?', 1, 1, 22)"
                             + ",("+ promptPackStartedID + ", 'What mistakes did you make in 2020 and what did you learn from them?', 1, 1, 23)"
                             + ",("+ promptPackStartedID + ", 'What''s one thing you can do to bring more joy into today?', 1, 1, 24)"
                             + ",("+ promptPackStartedID + ", 'What self-destructive or negative thoughts do you have about yourself? How can you be more kind or compassionate towards yourself going forward?', 1, 1, 25)"
                             + ",("+ promptPackStartedID + ", 'What happened this past year that you''re grateful for? Try to name at least 3 things...', 1, 3, 26)"
                             + ",("+ promptPackStartedID + ", 'What fears are holding you back? What would happen if you confronted those fears? What steps can you take to confront those fears?', 1, 1, 27)"
                             + ",("+ promptPackStartedID + ", 'Think about the goals you''ve set for yourself - what traits, habits, or skills do you need to develop to accomplish these goals?', 1, 1, 28)"
                             + ",("+ promptPackStartedID + ", 'What did you do last year to help those around you or give-back to your community?', 1, 1, 29)"
                             + ",("+ promptPackStartedID + ", 'What are you still holding onto? It''s time to let it go.', 1, 1, 30)"
                             + ",("+ promptPackStartedID + ", 'As our month of #2021nderful comes to a close, leave a note for your future self. ''Dear future me, I''d love you to know that...''', 1, 1, 31)";

        // A fresh MoodDatabase runs the insert with no check for existing rows, so calling this
        // twice with the same ID leaves two sets of 31 prompts.
        MoodDatabase db = new MoodDatabase();
        db.execute(query);
    }

    public static void insertPromptPack() {
        // Only the description goes through TextUtil.escapeSqlQuotes, as it contains apostrophes;
        // the pack name is a fixed literal without any. The \n escapes become real line breaks in
        // the stored text. StartDate takes AppNavigator.promoEnd, UnansweredRollsToNextDate is 0,
        // LastUpdated is a fixed number and RemoteID is 1.
        String query = "INSERT INTO PromptPacks (PromptPackName, PromptPackDescription, StartDate, UnansweredRollsToNextDate, LastUpdated, RemoteID) VALUES ('#2021nderful', '" + TextUtil.escapeSqlQuotes("Leave the dumpster fire called 2020 in the past and let's start 2021 off on the right foot! Join us for the #2021nderful journaling challenge on January 1st!\n\nEach day in January, you'll receive a different journaling prompt. These prompts will\u00a0be displayed\u00a0in the mood selection screen in your journal, just like any journaling\u00a0you currently do in the app! If there's a prompt you don't love, you can simply\u00a0skip it!\u00a0And no worries\u00a0if you miss a day or two, you can always go back to that date on the calendar and fill in the prompt afterwards.\n\nEveryone will receive the same prompts rooted in reflection, forward thinking and positivity. You'll be part of a community of people all over the world, learning and growing. To see what others are writing, or to share your thoughts, come check us out on instagram @sunnydiaryteam.") + "', " + AppNavigator.promoEnd + ", 0, 1606338196, 1)";
        MoodDatabase db = new MoodDatabase();
        // Inserts one pack row per call; no generated ID is read back or returned here.
        db.execute(query);
    }
}
