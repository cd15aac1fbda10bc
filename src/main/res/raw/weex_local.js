// { "framework": "Vue" }
// 本地 Weex 示例页：显示登录令牌
(function () {
  var token = weex.requireModule('TokenUtil');
  new Vue({
    el: '#root',
    data: { text: '本地 Weex 页面' },
    created: function () {
      var self = this;
      token.getToken(function (t) { self.text = t ? '已登录' : '未登录'; });
    },
    render: function (h) { return h('text', { staticStyle: { fontSize: '32px' } }, [this.text]); }
  });
})();
