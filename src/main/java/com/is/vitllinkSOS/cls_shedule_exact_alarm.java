/*
 * Asks Android whether the app may schedule exact alarms and, if it may not, opens the system
 * screen that requests that permission. The caller starts with _initialize and then calls
 * getScheduleExactAlarmPermission, which runs a resumable state machine. That state machine
 * returns true at once when the SDK version is below 31 or when the AlarmManager already allows
 * exact alarms. Otherwise it starts the settings activity through startAlarmPermissionActivity and
 * waits for the ion_event result. It then returns whether the activity's result code was -1. The
 * activityResultEvent field holds the result listener between those two steps.
 */
package com.is.vitllinkSOS;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * B4A class object: BA drives it, and as a SubDelegator it is given the first chance to run named
 * subs before BA's own lookup.
 */
public class cls_shedule_exact_alarm
    extends
        B4AClass.ImplB4AClass
    implements
        BA.SubDelegator
{
    /**
     * Static, so one sub-name-to-Method table serves every instance; it is filled by the first
     * innerInitialize call and reused after that.
     */
    private static HashMap<String, Method>    htSubs;

    /**
     * Gives access to the Common keyword helpers used below, such as Null, Application, WaitFor,
     * LogImpl and ReturnFromResumableSub.
     */
    public Common                             __c
        = null;
    /**
     * Set to a new Object by _class_globals, then replaced by the IOnActivityResult listener built
     * in startAlarmPermissionActivity.
     */
    public Object                             activityResultEvent
        = null;
    public dateutils                          dateUtils
        = null;
    public main_2                             main2
        = null;
    public beacons                            beacons
        = null;
    public blackout                           blackout
        = null;
    public br_receiver2                       _br_receiver2
        = null;
    public buttonscan                         buttonScan
        = null;
    public declaration                        declaration
        = null;
    public deviceinformation                  deviceInformation
        = null;
    public downloadservice                    downloadService
        = null;
    public gasmonitor                         gasMonitor
        = null;
    public gasscan                            gasScan
        = null;
    public language                           language
        = null;
    public mod_consts                         _mod_consts
        = null;
    public mod_dbutils                        _mod_dbutils
        = null;
    public mod_functions                      _mod_functions
        = null;
    public mod_licence                        _mod_licence
        = null;
    public mod_settings                       _mod_settings
        = null;
    public mod_tpa_process                    _mod_tpa_process
        = null;
    public myresponders                       myResponders
        = null;
    public newappavailable                    newAppAvailable
        = null;
    public notes                              notes
        = null;
    public privacy_policy                     _privacy_policy
        = null;
    public proxy                              proxy
        = null;
    public rcv_areyouok                       _rcv_areyouok
        = null;
    public rcv_ble_scan                       _rcv_ble_scan
        = null;
    public rcv_gps                            _rcv_gps
        = null;
    public rcv_knox                           _rcv_knox
        = null;
    public rcv_signalcheck                    _rcv_signalcheck
        = null;
    public rcv_sonim                          _rcv_sonim
        = null;
    public rcv_status_event                   _rcv_status_event
        = null;
    public rcv_tpa_monitor                    _rcv_tpa_monitor
        = null;
    public rcv_wifi                           _rcv_wifi
        = null;
    public settings                           settings
        = null;
    public sf                                 sf
        = null;
    public starter                            starter
        = null;
    public svc_activitytpa_sync               _svc_activitytpa_sync
        = null;
    public svc_adp                            _svc_adp
        = null;
    public svc_alert_query                    _svc_alert_query
        = null;
    public svc_alert_responders               _svc_alert_responders
        = null;
    public svc_app_running                    _svc_app_running
        = null;
    public svc_app_update                     _svc_app_update
        = null;
    public svc_beacon_scanner2                _svc_beacon_scanner2
        = null;
    public svc_ble                            _svc_ble
        = null;
    public svc_boot                           _svc_boot
        = null;
    public svc_bootup                         _svc_bootup
        = null;
    public svc_bypass_somim_app               _svc_bypass_somim_app
        = null;
    public svc_cache                          _svc_cache
        = null;
    public svc_callback                       _svc_callback
        = null;
    public svc_canned_sync                    _svc_canned_sync
        = null;
    public svc_checkformotion                 _svc_checkformotion
        = null;
    public svc_data                           _svc_data
        = null;
    public svc_data_sync                      _svc_data_sync
        = null;
    public svc_data_sync_https                _svc_data_sync_https
        = null;
    public svc_draeger                        _svc_draeger
        = null;
    public svc_events                         _svc_events
        = null;
    public svc_finish4theday                  _svc_finish4theday
        = null;
    public svc_gps                            _svc_gps
        = null;
    public svc_https_alert                    _svc_https_alert
        = null;
    public svc_hytera                         _svc_hytera
        = null;
    public svc_ibeacons2                      _svc_ibeacons2
        = null;
    public svc_intents                        _svc_intents
        = null;
    public svc_itag                           _svc_itag
        = null;
    public svc_licence                        _svc_licence
        = null;
    public svc_my_responders                  _svc_my_responders
        = null;
    public svc_ok2                            _svc_ok2
        = null;
    public svc_ota                            _svc_ota
        = null;
    public svc_personal_info                  _svc_personal_info
        = null;
    public svc_remote_activation              _svc_remote_activation
        = null;
    public svc_restart_app                    _svc_restart_app
        = null;
    public svc_retrievepin                    _svc_retrievepin
        = null;
    public svc_send_by_data                   _svc_send_by_data
        = null;
    public svc_send_by_https                  _svc_send_by_https
        = null;
    public svc_send_by_sms                    _svc_send_by_sms
        = null;
    public svc_send_logs                      _svc_send_logs
        = null;
    public svc_send_lw_message                _svc_send_lw_message
        = null;
    public svc_sensor                         _svc_sensor
        = null;
    public svc_serial                         _svc_serial
        = null;
    public svc_service                        _svc_service
        = null;
    public svc_shutdown                       _svc_shutdown
        = null;
    public svc_signal                         _svc_signal
        = null;
    public svc_sms                            _svc_sms
        = null;
    public svc_sms_interceptor                _svc_sms_interceptor
        = null;
    public svc_spectralink                    _svc_spectralink
        = null;
    public svc_status_event                   _svc_status_event
        = null;
    public svc_status_event_gas               _svc_status_event_gas
        = null;
    public svc_takebreak                      _svc_takebreak
        = null;
    public svc_tpa_profile                    _svc_tpa_profile
        = null;
    public svc_transmit_data                  _svc_transmit_data
        = null;
    public svc_user_profile                   _svc_user_profile
        = null;
    public svc_voip_profile                   _svc_voip_profile
        = null;
    public svc_watchdog                       _svc_watchdog
        = null;
    public svc_wifi                           _svc_wifi
        = null;
    public svc_wifi_alert                     _svc_wifi_alert
        = null;
    public tpa_create                         _tpa_create
        = null;
    public tpa_running                        _tpa_running
        = null;
    public webview                            webView
        = null;
    public widget                             widget
        = null;
    public wifiapn                            wifiApn
        = null;
    public b4xcollections                     b4xCollections
        = null;
    public httputils2service                  httpUtils2Service
        = null;
    public zz_isac_g729b_ld8kshared           _zz_isac_g729b_ld8kshared
        = null;
    public zz_isac_g729b_notes                _zz_isac_g729b_notes
        = null;
    public zz_isac_g729b_util                 _zz_isac_g729b_util
        = null;
    public xuiviewsutils                      xuiViewsUtils
        = null;


    /**
     * Sets up this object's BA once and then runs the class globals; later calls keep the existing
     * BA.
     */
    private void innerInitialize(
        BA ba
    ) throws Exception
    {
        if ( this.ba == null )
        {
            this.ba = new BA( ba,
                              this,
                              htSubs,
                              "com.is.vitllinkSOS."
                              + "cls_shedule_exact_alarm" );

            // Only the first instance loads the sub table by reflection; later instances pass the
            // cached table to the BA constructor.
            if ( htSubs == null )
            {
                this.ba.loadHtSubs( getClass() );

                htSubs = this.ba.htSubs;
            }
        }

        if ( BA.isShellModeRuntimeCheck( this.ba ) )
        {
            getClass().
                getMethod( "_class_globals",
                           cls_shedule_exact_alarm.class ).
                invoke( this,
                        new Object[] { null } );
        }
        else
        {
            // In normal mode the class_globals sub is raised through the BA, which runs
            // _class_globals and so creates activityResultEvent.
            this.ba.raiseEvent2( null,
                                 true,
                                 "class_globals",
                                 false );
        }
    }

    public String _class_globals() throws Exception
    {
        activityResultEvent = new Object();

        return "";
    }

    /**
     * Uses the application context's getSystemService with the "alarm" service name and wraps the
     * returned AlarmManager so that its methods can be called by name.
     */
    public JavaObject getAlarmManager() throws Exception
    {
        JavaObject jo = new JavaObject();
        jo.InitializeContext(ba);
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), jo.RunMethod("getSystemService",new Object[]{(Object)("alarm")}));
    }

    /**
     * Wraps this class object and calls its getBA method; startAlarmPermissionActivity needs that
     * BA to call startActivityForResult.
     */
    public Object getProcessBA() throws Exception
    {
        JavaObject jo = new JavaObject();
        jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), (Object)(this));
        return jo.RunMethod("getBA",(Object[])(__c.Null));
    }

    /**
     * Runs the state machine right away, up to its first return, so a caller that is not blocked
     * may already find it finished. The wrapper lets a caller wait for the boolean result.
     */
    public Common.ResumableSubWrapper getScheduleExactAlarmPermission(
        ) throws Exception
    {
        ResumableSub_GetScheduleExactAlarmPermission rsub
            = new ResumableSub_GetScheduleExactAlarmPermission( this );

        rsub.resume( ba,
                     null );

        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper( new Common.ResumableSubWrapper(),
                                                                               rsub );
    }

    /**
     * State machine behind getScheduleExactAlarmPermission; the state field decides where each
     * resume call carries on. For example, on SDK 30 it goes 0, 1, 10 and returns true; on SDK 33
     * with the permission granted it goes 0, 1, 3, 4, 8, 9, 10 and returns true.
     */
    public static class ResumableSub_GetScheduleExactAlarmPermission
        extends
            BA.ResumableSub
    {
        public ResumableSub_GetScheduleExactAlarmPermission(
            cls_shedule_exact_alarm parent
        )
        {
            this.parent = parent;
        }

        cls_shedule_exact_alarm                     parent;
        Phone                                       _p
            = null;
        JavaObject                                  _am
            = null;
        IntentWrapper                               _in
            = null;
        /**
         * Filled from result[0] when the waited-for event arrives; it holds the name of the
         * listener method that fired.
         */
        String                                      _methodname
            = "";
        /**
         * Filled from result[1]; element 0 is the activity result code that decides the return
         * value.
         */
        Object[]                                    _args
            = null;

        @Override
        public void resume(
            BA           ba,
            Object[]     result
        ) throws Exception
        {
            // Each case sets the next state and then either continues the loop or returns; a
            // return leaves the state in place for the next resume call.
            while ( true )
            {
                switch ( state )
                {
                    // Reached only if the sub is resumed after it has already finished; it returns
                    // null.
                    case -1:
                    {
                        Common.ReturnFromResumableSub( this,
                                                       (Object) ( null ) );

                        return;
                    }

                    case 0:
                    {
                        state = 1;

                        _p = new Phone();

                        continue;
                    }
                    case 1:
                    {
                        // Defaults to the end (state 10) and only enters the permission check on
                        // API level 31 or higher.
                        state = 10;

                        if ( _p.getSdkVersion()
                             >= 31 )
                        {
                            state = 3;
                        }

                        continue;
                    }
                    case 3:
                    {
                        state = 4;

                        _am = new JavaObject();

                        _am = parent.getAlarmManager();

                        continue;
                    }
                    case 4:
                    {
                        // Both branches end at state 9; only the not-allowed branch (state 6)
                        // opens the settings screen.
                        state = 9;

                        if ( !BA.ObjectToBoolean( _am.RunMethod( "canScheduleExactAlarms",
                                                                 ( Object[] ) parent.__c.Null ) ) )
                        {
                            state = 6;
                        }
                        else
                        {
                            state = 8;
                        }

                        continue;
                    }
                    case 6:
                    {
                        // The intent action is the system settings screen for exact-alarm access,
                        // and the "package:" URI points it at this app.
                        state = 9;

                        _in = new IntentWrapper();

                        _in.Initialize( "android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
                                        "package:" + parent.__c.Application.getPackageName() );

                        parent.startAlarmPermissionActivity( _in );

                        // Registers this sub to be resumed by the ion_event that the listener
                        // raises when the activity finishes.
                        parent.__c.WaitFor( "ion_event",
                                            ba,
                                            this,
                                            null );

                        // Set after WaitFor and before returning, so that the next resume, which
                        // carries the event's values, goes to state 11.
                        state = 11;

                        return;
                    }
                    case 8:
                    {
                        // The permission is already granted, so this only writes a log line in
                        // blue and then moves on to return true.
                        state = 9;

                        parent.__c.LogImpl( "22806539",
                                            "I am in the else part of am.RunMethod ",
                                            parent.__c.Colors.Blue );

                        continue;
                    }
                    case 9:
                    {
                        state = 10;

                        continue;
                    }
                    // Common end for SDK versions below 31 and for the already-granted path; it
                    // sets state -1 before returning so that a later resume does not run this
                    // again.
                    case 10:
                    {
                        state = -1;

                        parent.__c.ReturnFromResumableSub( this,
                                                           true );

                        return;
                    }
                    case 11:
                    {
                        // The result array holds the listener method name and its argument array.
                        // Returning here ends the sub, so the state value is never used again.
                        state = 9;

                        // The method name is read but takes no part in the return value.
                        _methodname = ( String ) result[ 0 ];

                        // For example, args[0] of -1 makes the sub return true, and 0 makes it
                        // return false; the code is converted to double before the comparison.
                        _args = (Object[]) result[1];

                        // -1 is Activity.RESULT_OK
                        parent.__c.ReturnFromResumableSub( this,
                                                           ( -1.0 == ( double ) BA.ObjectToNumber( _args[ 0 ] ) ) );

                        return;
                    }
                }
            }
        }
    };

    /**
     * Entry point that callers run before any other method; it returns an empty string, as B4A
     * subs do.
     */
    public String _initialize(
        BA _ba
    ) throws Exception
    {
        innerInitialize( _ba );
        return "";
    }

    /**
     * CreateEvent builds a dynamic listener for IOnActivityResult under the "ion" prefix, so its
     * callback is raised as ion_event with the method name and arguments. The listener is kept in
     * activityResultEvent and handed to the process BA together with the raw Android intent taken
     * from the wrapper.
     */
    public String startAlarmPermissionActivity(
        final IntentWrapper _in
    ) throws Exception
    {
        JavaObject jo = null;
        jo = new JavaObject();
        jo = (JavaObject)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(
            new JavaObject(), getProcessBA());
        jo.RunMethod("startActivityForResult",
                     new Object[] {activityResultEvent = jo.CreateEvent(ba,
                                                                        "anywheresoftware.b4a.IOnActivityResult",
                                                                        "ion",
                                                                        __c.Null),
                                   _in.getObject()});
        return "";
    }

    /**
     * Stores the sender so that subs can read it, then returns SubNotFound so that BA dispatches
     * the call through its own reflected sub table.
     */
    @Override
    public Object callSub(
        String     sub,
        Object     sender,
        Object[]   args
    ) throws Exception
    {
        BA.senderHolder.set( sender );

        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Empty handler for the ion event; the waiting resumable sub takes in the result values
     * through WaitFor.
     */
    public void _ion_event(
        final String  _methodname,
        final Object[] _args ) throws Exception
    {
    }
}
