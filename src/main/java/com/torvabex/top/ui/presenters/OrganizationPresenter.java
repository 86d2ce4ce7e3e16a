package com.torvabex.top.ui.presenters;

import com.torvabex.top.activity.MainView;
import com.torvabex.top.base.mvp.BaseModel;
import com.torvabex.top.base.mvp.BaseObserverFlowable;
import com.torvabex.top.base.mvp.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Departments, staff and positions.
 */
public class OrganizationPresenter extends BasePresenter<MainView> {

    public OrganizationPresenter(MainView baseView) {
        super(baseView);
    }

    /** Departments by page (id 0 is the ungrouped staff). */
    public void getdepartment(Map<String, ?> map) {
        addDisposable(apiServer.getdepartment(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** The staff summary: one row per job status with its count. */
    public void getstaff_data() {
        addDisposable(apiServer.getstaff_data(fields(new HashMap<String, String>())), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** One department's own fields. */
    public void getdepartmentdetail(Map<String, ?> map) {
        addDisposable(apiServer.getdepartmentdetail(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTextSuccess((BaseModel) o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** One department's sub-departments (type 1) and members (type 2). */
    public void getdepartmentdetailtwo(Map<String, ?> map) {
        addDisposable(apiServer.getdepartmentdetailtwo(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Staff by job_status (1 current, 0 departed, -4 not yet in user_role_id), paged, by keyword. */
    public void getstaff(Map<String, ?> map) {
        addDisposable(apiServer.getstaff(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Staff in no department, paged, by keyword. */
    public void getUngroupStaff(Map<String, ?> map) {
        addDisposable(apiServer.getUngroupStaff(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Invites a staff member by mobile. */
    public void addstaff(Map<String, ?> map) {
        addDisposable(apiServer.addstaff(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** One staff member; extend holds the editor's choices. */
    public void staffdetail(Map<String, ?> map) {
        addDisposable(apiServer.staffdetail(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Saves a staff member. */
    public void yg_data_edit(Map<String, ?> map) {
        addDisposable(apiServer.yg_data_edit(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Staff user_ids: type 1 departs (leave_date, handover_staff), 2 restores, 3 deletes. */
    public void yg_data_del(Map<String, ?> map) {
        addDisposable(apiServer.yg_data_del(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTextSuccess((BaseModel) o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Who can take over from the staff user_ids. */
    public void jjyg_data(Map<String, ?> map) {
        addDisposable(apiServer.jjyg_data(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Gives staff user_ids the position user_role_id. */
    public void addzw_yg(Map<String, ?> map) {
        addDisposable(apiServer.addzw_yg(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Adds staff user_ids to department_id. */
    public void depaddyg(Map<String, ?> map) {
        addDisposable(apiServer.depaddyg(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTextSuccess((BaseModel) o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Creates (id 0) or saves a department or sub-department. */
    public void setdep(Map<String, ?> map) {
        addDisposable(apiServer.setdep(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Deletes a department. */
    public void detaildep(Map<String, ?> map) {
        addDisposable(apiServer.detaildep(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** The department tree for the picker. */
    public void depjg(Map<String, ?> map) {
        addDisposable(apiServer.depjg(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Moves staff user_ids to department_id. */
    public void depygyd(Map<String, ?> map) {
        addDisposable(apiServer.depygyd(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Positions with their staff counts. */
    public void zwgl_list(Map<String, ?> map) {
        addDisposable(apiServer.zwgl_list(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Staff holding user_role_id, paged. */
    public void zwgl_detail_list(Map<String, ?> map) {
        addDisposable(apiServer.zwgl_detail_list(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Takes the position user_role_id from staff user_ids. */
    public void zw_list_del(Map<String, ?> map) {
        addDisposable(apiServer.zw_list_del(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onCheShiSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** The permission tree and the permissions of position id. */
    public void zw_qx_list(Map<String, ?> map) {
        addDisposable(apiServer.zw_qx_list(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onTableListSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Deletes a position. */
    public void zw_detele(Map<String, ?> map) {
        addDisposable(apiServer.zw_detele(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onCheShiSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }

    /** Creates (id 0) or saves a position with its rule_ids. */
    public void edit_zw(Map<String, ?> map) {
        addDisposable(apiServer.edit_zw(fields(map)), new BaseObserverFlowable<Object>(baseView) {
            @Override
            public void onSuccess(BaseModel<Object> o) {
                baseView.onUpLoadImgSuccess(o);
            }

            @Override
            public void onError(String msg) {
                if (baseView != null) {
                    baseView.showError(msg);
                }
            }
        });
    }
}
