package clubs.zerotwo.com.miclubapp.wrappers.reservations.golf;

import clubs.zerotwo.com.miclubapp.wrappers.reservations.ClubReservation;

/**
 * A golf tee time being reserved: a reservation whose element is a tee of a course.
 */
public class ClubGolfReservation extends ClubReservation {

    public ClubGolfCourseResElement courseSelected;
    public ClubGolResHourTeeElement teeSelected;

}
